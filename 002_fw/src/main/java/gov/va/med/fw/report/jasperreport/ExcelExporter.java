/*
 * Turns a report's data source into an Excel workbook, or hands an already filled Jasper print to
 * the JasperReports XLS exporter. fill writes a parameters sheet with the title, parameters and
 * footnotes. It also writes a data sheet whose header row lists the visible fields, then any
 * computed columns, then an optional grouping-level column. Each data row keeps that column order
 * with typed cells and row-specific formulas, and an optional summary row closes the sheet. One
 * array holding the row index, workbook, sheet and row is passed through createRow, which opens
 * another sheet once the index reaches 0x10000, and export turns whichever object it receives into
 * bytes.
 */
package gov.va.med.fw.report.jasperreport;

import gov.va.med.fw.report.ReportConfiguration;
import gov.va.med.fw.report.ReportException;
import gov.va.med.fw.report.ReportTemplate;
import gov.va.med.fw.report.data.ReportData;
import gov.va.med.fw.report.excelreport.ExcelReport;
import gov.va.med.fw.report.excelreport.ExcelReportCell;
import gov.va.med.fw.report.excelreport.ExcelReportColumn;
import gov.va.med.fw.report.jasperreport.data.JasperReportData;
import gov.va.med.fw.report.jasperreport.data.JasperReportDataSource;
import gov.va.med.fw.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JRField;
import net.sf.jasperreports.engine.JRParameter;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.export.JRXlsExporter;
import net.sf.jasperreports.engine.export.JRXlsExporterParameter;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Column layout comes from the compiled Jasper report's fields plus the optional ExcelReport
 * definition; the workbook built by fill is the object later handed to export.
 */
public class ExcelExporter extends AbstractJasperReportExporter{
	
	private static final long serialVersionUID = 8011068634784421629L;
	/**
	 * Field name, compared case-insensitively, whose value is a row's grouping level; "0" marks a
	 * detail row and any other value a summary row.
	 */
	private static final String GROUP_LEVEL_FIELD_NAME = "glevel";
	/**
	 * Placeholder in summary-cell formulas, replaced by the single column letter of the cell being
	 * written.
	 */
	private static final String CELL_COLUMN = "$V{COL}";
	/**
	 * Placeholder replaced by the 1-based Excel row number of the row being written.
	 */
	private static final String CELL_ROW = "$V{ROW}";
	/**
	 * Placeholder replaced by the Excel row number just above the row being written, such as the
	 * last data row when used in the summary row.
	 */
	private static final String CELL_PREV_ROW = "$V{PREV_ROW}";

	/**
	 * Builds the workbook in one pass: headers and per-column styles first, then one row per data
	 * source record, then the summary row, then column auto-sizing; any failure is wrapped in
	 * ReportException.
	 */
	@Override
	@SuppressWarnings("deprecation")
    protected Object fill( ReportConfiguration config, ReportData data, ReportTemplate template ) throws ReportException{
		try{
			JasperReport jasperReport = getJasperReport( config, template );
			ExcelReport excelReport = getExcelReport( config, template );
			// A missing Excel definition is replaced by an empty ExcelReport so the column,
			// summary and footnote lookups below still have an object to read.
			if (excelReport == null){
			    excelReport = new ExcelReport();
			}
			List<ExcelReportColumn> excelReportColumns = excelReport.getColumns();
			JRField[] reportFields = jasperReport.getFields();
			JRParameter[] reportParameters = jasperReport.getParameters();
			Map resourceMap = config.getResourceMapping();
			
			JRField glevelField = null;
			
			// This flag only matters together with a grouping-level field: when set, rows whose
			// level is not "0" are dropped and no Grouping Level column is written.
			Boolean filterSummary = excelReport.getFilterSummaryRows();
			JasperReportData jasperReportData = (JasperReportData) data;
			JasperReportDataSource jrDataSource = (JasperReportDataSource) jasperReportData.getJasperDataSource();
			HSSFWorkbook wb = new HSSFWorkbook();
			// The parameters sheet is created first so it sits at index 0; the auto-size loop at
			// the end relies on that to treat every later sheet as a data sheet.
			HSSFSheet parSheet = wb.createSheet( config.getReportName() + " Parameters");

			HSSFSheet dataSheet = wb.createSheet(config.getReportName() + " Data");
			
			
			// create fonts
			HSSFDataFormat dataFormat =  wb.createDataFormat();
			HSSFFont fontTitle = wb.createFont();
			fontTitle.setFontName("Arial");
			fontTitle.setFontHeightInPoints((short)12);
			fontTitle.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
			
			HSSFFont fontHeader = wb.createFont();
			fontHeader.setFontName("Arial");
			fontHeader.setFontHeightInPoints((short)10);
			fontHeader.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
			// Summary cells reuse the bold header font.
			HSSFFont fontSummary = fontHeader;
			
			HSSFCellStyle titleCellStyle = wb.createCellStyle();
			titleCellStyle.setFont(fontTitle);
			HSSFCellStyle headerCellStyle = wb.createCellStyle();
			headerCellStyle.setFont(fontHeader);
			
			// fill out title and footnotes and parameters
		    fillTitleAndParameters(excelReport, parSheet, resourceMap,
                    reportParameters, titleCellStyle);
		    
			// Slots: 0 row index, 1 workbook, 2 current data sheet, 3 created row; createRow may
			// swap the sheet and reset the index, so every call reads all three results back.
			Object[] transferArray = new Object[4];
			transferArray[1] = wb;

			int rowIndex = 0;
			HSSFRow row = null;
			short col = 0;
			

			// One style per printed field and computed column, plus one for the grouping-level column.
			HSSFCellStyle[] dataCellStyles = new HSSFCellStyle[reportFields.length + excelReportColumns.size() + 1]; 

			
			transferArray[0] = new Integer(rowIndex);
			transferArray[2] = dataSheet ;
			transferArray[3] = null ;

			transferArray = createRow(transferArray);
			
			// rowIndex becomes the created row's index plus one, which is both the next free index
			// and the 1-based Excel number of the row just created; after the header at index 0 it
			// is 1.
			rowIndex = ((Integer) transferArray[0]).intValue() + 1;
			dataSheet = (HSSFSheet)transferArray[2] ;
			row = ( HSSFRow) transferArray[3];
						
			// Only fields that pass both visibility tests are kept here, so data and summary rows
			// walk the same columns in the same order as the header.
			List<JRField> printColumns = new ArrayList<JRField>();
			List<ExcelReportColumn> printColumnsComputed = excelReport.getColumns();
			for (JRField reportField : reportFields) {
				// handle data row if it is marked as visible
				String fieldDesc = reportField.getDescription();
				// The grouping field is captured before the visibility check, so it drives summary
				// filtering even when it has no description and is never printed as a field
				// column.
				if (GROUP_LEVEL_FIELD_NAME.equalsIgnoreCase(reportField.getName())){
					glevelField= reportField;

				}
				if (StringUtils.isEmpty(fieldDesc)){
	                // field is not visible
	                continue;
	            }
	            // The per-field print switch is read from the resource map under "print_" plus the
	            // field name; a missing entry counts as true, so only an explicit false hides a
	            // column.
	            Object printParValue = resourceMap.get("print_" + reportField.getName());
	            if (printParValue == null || Boolean.TRUE.equals((Boolean)printParValue)){
	                // include unless the print flag is set to false
	                HSSFCellStyle cellStyle = null;
					printColumns.add(reportField);

					// The style chosen here is stored under the column index and reused by data
					// and summary cells: dates show as m/d/yyyy, and Integer, Byte and BigDecimal
					// as right-aligned whole numbers; Double and other types fall through to a
					// plain style.
					if (reportField.getValueClassName().equals("java.lang.String")){
						cellStyle = wb.createCellStyle();
					}else if (reportField.getValueClassName().equals("java.util.Date")){
						cellStyle = wb.createCellStyle();
						cellStyle.setDataFormat(dataFormat.getFormat("m/d/yyyy"));
					}else if (reportField.getValueClassName().equals("java.lang.Integer")){
						cellStyle = wb.createCellStyle();
						cellStyle.setDataFormat(dataFormat.getFormat("0"));
						cellStyle.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
					}else if (reportField.getValueClassName().equals("java.lang.Byte")){
						cellStyle = wb.createCellStyle();
						cellStyle.setDataFormat(dataFormat.getFormat("0"));
						cellStyle.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
					}else if (reportField.getValueClassName().equals("java.math.BigDecimal")){
						cellStyle = wb.createCellStyle();
						cellStyle.setDataFormat(dataFormat.getFormat("0"));
						cellStyle.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
					}else {
						cellStyle = wb.createCellStyle();
					}	

					dataCellStyles[col] = cellStyle;

					// col advances only for included fields, keeping header positions and
					// dataCellStyles indexes aligned.
					HSSFCell cell = row.createCell(col++, HSSFCell.CELL_TYPE_STRING);
					cell.setCellStyle(headerCellStyle);
					cell.setCellValue(new HSSFRichTextString(fieldDesc));
	            }
			}
			
			// add any computed columns
			for (ExcelReportColumn excelColumn : printColumnsComputed) {
				// Computed columns follow the field columns; their optional format string becomes
				// the style later used by their formula cells and summary cells.
				String colHeader = excelColumn.getColumnHeader();
				HSSFCell cell = row.createCell(col, HSSFCell.CELL_TYPE_STRING);
	            cell.setCellValue(new HSSFRichTextString(colHeader));
	            HSSFCellStyle cellStyle = wb.createCellStyle();
	            
	            String format = excelColumn.getFormat();
	            if (StringUtils.isNotEmpty(format)){
	                cellStyle.setDataFormat(dataFormat.getFormat(format));
	            }
                dataCellStyles[col] = cellStyle;
                col++;
			}
			
			// add a new header column for a grouping level
			if (glevelField!= null){
				// The grouping column is written only when summary rows are kept, because with
				// filtering on every remaining row would carry level "0".
				if (!filterSummary){
					// grouping level requires a new column
					HSSFCellStyle cellStyle = wb.createCellStyle();
					cellStyle.setDataFormat(dataFormat.getFormat("0"));
					cellStyle.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
					dataCellStyles[col] = cellStyle;
					HSSFCell cell = row.createCell(col, HSSFCell.CELL_TYPE_STRING);
					cell.setCellValue(new HSSFRichTextString("Grouping Level"));

				}

			}else {
				// Without a grouping field the flag is forced off, so the later tests that unbox
				// it never depend on the configured value.
				filterSummary = false;
			}



			// freeze the headers
			dataSheet.createFreezePane(0,
	                1,                          
	                0,
	                1);
			// Each record from the data source becomes at most one row; the freeze pane above
			// keeps the header row at index 0 visible on this first data sheet.
			while (jrDataSource.next()){
			    String summaryFieldValue = null;
				if (glevelField!= null){
					// check if this is a summary value or not, and if we are asked to filter summary value
					summaryFieldValue =  ( String.valueOf(jrDataSource.getFieldValue(glevelField)));

					// Example: with filtering on, a record whose glevel reads "2" is skipped
					// before createRow is called, so skipped records use up no row index.
					if (!"0".equals(summaryFieldValue) && filterSummary){
						// skip it!
						continue;
					}

				}
				// need to populate a new row
				transferArray[0] = new Integer(rowIndex);
				transferArray[2] = dataSheet ;
				transferArray[3] = null ;

				transferArray = createRow(transferArray);
				
				rowIndex = ((Integer) transferArray[0]).intValue() + 1;
				dataSheet = (HSSFSheet)transferArray[2] ;
				row = ( HSSFRow) transferArray[3];
				// col restarts at 0 so each cell lands under its header and picks up the matching
				// entry in dataCellStyles.
				col = 0;

				for (JRField reportField : printColumns) {
					Object fieldValue = jrDataSource.getFieldValue(reportField);
					HSSFCell cell = null;
					// A null value yields a blank cell whatever the type, keeping later columns in
					// place.
					if (fieldValue == null) {
						cell = row.createCell(col, HSSFCell.CELL_TYPE_BLANK);

					}else if (reportField
							.getValueClassName()
							.equals("java.lang.String")){ 
			
						cell = row.createCell(col);
						cell.setCellType(HSSFCell.CELL_TYPE_STRING);
						HSSFRichTextString txt = new HSSFRichTextString(String.valueOf(fieldValue));
						cell.setCellValue(txt);

					}else if (reportField
							.getValueClassName()
							.equals("java.util.Date")){
						cell = row.createCell(col);

						cell.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
						cell.setCellStyle(dataCellStyles[col]);
						Date dateValue = (Date) fieldValue;
						cell.setCellValue(dateValue);
					}else if (reportField
							.getValueClassName()
							.equals("java.lang.Integer")){
						cell = row.createCell(col);
						cell.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
						cell.setCellStyle(dataCellStyles[col]);
						// Numeric values go through their string form and Double.parseDouble, so
						// Integer 42 is stored as 42.0 and shown with the column's "0" format.
						double doubleValue = Double.parseDouble(String.valueOf(fieldValue));
						cell.setCellValue(doubleValue);
					}else if (reportField
							.getValueClassName()
							.equals("java.lang.Byte")){
						cell = row.createCell(col);
						cell.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
						cell.setCellStyle(dataCellStyles[col]);
						double doubleValue = Double.parseDouble(String.valueOf(fieldValue));
						cell.setCellValue(doubleValue);

					}else if (reportField
							.getValueClassName()
							.equals("java.math.BigDecimal")){
						cell = row.createCell(col);
						cell.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
						cell.setCellStyle(dataCellStyles[col]);
						double doubleValue = Double.parseDouble(String.valueOf(fieldValue));
						cell.setCellValue(doubleValue);

					}else if (reportField
							.getValueClassName()
							.equals("java.lang.Double")){
						cell = row.createCell(col);
						cell.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
						// Double fields are written as numbers but with the plain style created
						// for them in the header loop.
						cell.setCellStyle(dataCellStyles[col]);
						double doubleValue = Double.parseDouble(String.valueOf(fieldValue));
						cell.setCellValue(doubleValue);

					}					else{
						// Any other value type is written as its String.valueOf text.
						cell = row.createCell(col);
						cell.setCellType(HSSFCell.CELL_TYPE_STRING);
						
							HSSFRichTextString txt = new HSSFRichTextString(String.valueOf(fieldValue));
							cell.setCellValue(txt);
							
					}
					col++;
				}

				for (ExcelReportColumn excelColumn : printColumnsComputed) {
					String  formula = excelColumn.getFormulae();
					if (StringUtils.isEmpty(formula)){
						row.createCell(col, HSSFCell.CELL_TYPE_BLANK);
					}else {
						HSSFCell cell = row.createCell(col);
						cell.setCellType(HSSFCell.CELL_TYPE_FORMULA);
						// Example: the computed formula "A$V{ROW}*2" on the first data row (index
						// 1, rowIndex now 2) becomes "A2*2", pointing at the same row.
						formula = formula.replace(CELL_ROW, String.valueOf(rowIndex));
						cell.setCellFormula(formula);
						cell.setCellStyle(dataCellStyles[col]);
					}
					col++;
				}

				// The level text read at the top of this iteration is parsed back to a number for
				// the Grouping Level column.
				if (!filterSummary && glevelField!=null ){
					HSSFCell cell = row.createCell(col);

					cell.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
					cell.setCellStyle(dataCellStyles[col]);
					double doubleValue = Double.parseDouble(summaryFieldValue);
					cell.setCellValue(doubleValue);

				}
				
			}
			
			// add summary row at the bottom of the report
			Map<String, ExcelReportCell> summaryRowCells = excelReport.getSummaryRowCells();
			// The summary row is added only when the Excel definition supplies at least one
			// summary cell; it goes through createRow like any data row, so it may also land on a
			// new sheet.
			if (summaryRowCells != null && summaryRowCells.size() > 0){
			    // need show summary cells
                transferArray[0] = new Integer(rowIndex);
                transferArray[2] = dataSheet ;
                transferArray[3] = null ;

                transferArray = createRow(transferArray);
                
                rowIndex = ((Integer) transferArray[0]).intValue() + 1;
                dataSheet = (HSSFSheet)transferArray[2] ;
                row = ( HSSFRow) transferArray[3];
                col = 0;
                for (JRField reportField : printColumns) {
                    // Field summary cells are looked up by field name, and computed-column ones by
                    // column header.
                    ExcelReportCell excelReportCell = summaryRowCells.get(reportField.getName());
                    if (excelReportCell == null){
                        row.createCell(col, HSSFCell.CELL_TYPE_BLANK);
                    }else {
                        HSSFCell cell = createCell(row, col, rowIndex, excelReportCell);
                        HSSFCellStyle cellStyle = wb.createCellStyle();
                        // The summary cell inherits the column's number format and alignment, then
                        // gets the bold font.
                        copyStyles(dataCellStyles[col], cellStyle);
                        cellStyle.setFont(fontSummary);
                        cell.setCellStyle(cellStyle);
                        
                    }
                    col++;
                }

                for (ExcelReportColumn excelColumn : printColumnsComputed) {
                    ExcelReportCell excelReportCell = summaryRowCells.get(excelColumn.getColumnHeader());
                    String  formula = excelColumn.getFormulae();
                    // Three cases: no summary cell and no formula give a blank cell; a summary
                    // cell overrides the column formula; otherwise the column's own formula is
                    // evaluated against the summary row.
                    if (excelReportCell == null && StringUtils.isEmpty(formula)){
                        row.createCell(col, HSSFCell.CELL_TYPE_BLANK);
                    }else if (excelReportCell != null){
                        HSSFCell cell = createCell(row, col, rowIndex, excelReportCell);
                        HSSFCellStyle cellStyle = wb.createCellStyle();
                        copyStyles(dataCellStyles[col], cellStyle);
                        cellStyle.setFont(fontSummary);
                        cell.setCellStyle(cellStyle);
                    }else {
                        // no cell value availabe but formulae exists
                        HSSFCell cell = row.createCell(col);
                        cell.setCellType(HSSFCell.CELL_TYPE_FORMULA);
                        formula = formula.replace(CELL_ROW, String.valueOf(rowIndex));
                        cell.setCellFormula(formula);
                        cell.setCellStyle(dataCellStyles[col]);
                    }
                    
                    col++;
                }
			}
			

			// The parameters sheet only ever uses columns 0 and 1.
			autoSize(parSheet, 2);
			int sheetCount = wb.getNumberOfSheets();

			
			// Starting at 1 skips the parameters sheet and sizes every data sheet, including any
			// opened by createRow; the grouping-level column is not part of the count.
			for (int i = 1; i< sheetCount; i++){
				HSSFSheet currentSheet = wb.getSheetAt(i);
				autoSize(currentSheet, printColumns.size() + printColumnsComputed.size());
			}

			return wb;
		}catch (Exception e){
			throw new ReportException( "Failed to populate a report ", e);
		}

	}

	private void autoSize(HSSFSheet hssfSheet, int columns) {
		for (int i= 0; i <columns; i++){
			hssfSheet.autoSizeColumn((short)i);
		}	
    }

	/**
	 * Dispatches on the object passed in: Jasper prints go through the JasperReports exporter,
	 * workbooks are written out directly, and anything else is rejected.
	 */
	@Override
	protected ByteArrayOutputStream export(Object report) throws ReportException {
		if (report instanceof JasperPrint ){
			return exportJasperReport((JasperPrint) report);
		}
		if (report instanceof HSSFWorkbook ){
			return exportExcelReport((HSSFWorkbook) report);
		}
		
		
		
		throw new ReportException("Invalid report type to export: " + report.getClass().getName());
	}
	/**
	 * Writes the workbook's binary form into an in-memory stream and returns that stream.
	 */
	protected ByteArrayOutputStream exportExcelReport(HSSFWorkbook excelBook) throws ReportException{
		try{
			ByteArrayOutputStream bios = new ByteArrayOutputStream();
			excelBook.write(bios);
			return bios;

		}catch (Exception e){
			throw new ReportException("Failed to export an excel report", e);
		}
		
	}
	/**
	 * Export a jasper report into an excel format
	 * @param print
	 * @return
	 * @throws ReportException
	 */
	@Override
	protected ByteArrayOutputStream exportJasperReport(JasperPrint print)
			throws ReportException {
		try {
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			JRXlsExporter exporter = new JRXlsExporter();
			exporter.setParameter(JRExporterParameter.JASPER_PRINT, print); // filled
																			// report
			exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, output);
			// Each report page becomes its own worksheet.
			exporter.setParameter(JRXlsExporterParameter.IS_ONE_PAGE_PER_SHEET, Boolean.TRUE); 
			exporter.exportReport();

			return output;
		} catch (JRException e) {
			throw new ReportException("Failed to export a reporter", e);
		}

	}
	/**
	 * Renders a parameter value for the parameters sheet: a Boolean type prints as Yes or No,
	 * everything else through String.valueOf; the only caller skips null values.
	 */
	private String format(Object parValue, String valueClassName){
		if (valueClassName.equals("java.lang.Boolean")){
			return ((Boolean) parValue).booleanValue() ? "Yes" : "No";
		}
		return String.valueOf( parValue);
	}
	/**
	 * Copies the data format and the alignment only when they are above 0, leaving the default in
	 * place otherwise; the font is left for the caller to set.
	 */
	private void copyStyles(HSSFCellStyle  src, HSSFCellStyle dest){
		if (src.getDataFormat() >0){
			dest.setDataFormat(src.getDataFormat());
		}
		if (src.getAlignment() > 0){
			dest.setAlignment(src.getAlignment());
		}
		
	}
	

    /**
     * Fills the cell from the first value that is set, in the order string, number, formula; if
     * none is set the cell is left empty.
     */
    private HSSFCell createCell( HSSFRow row, short col, int rowIndex, ExcelReportCell excelReportCell) {
        HSSFCell cell = row.createCell(col);
        if (StringUtils.isNotEmpty(excelReportCell.getStringValue())){
            cell.setCellType(HSSFCell.CELL_TYPE_STRING);
            cell.setCellValue(new HSSFRichTextString(excelReportCell.getStringValue()));
        }else if (excelReportCell.getNumericValue() != null){
            cell.setCellType(HSSFCell.CELL_TYPE_NUMERIC);
            cell.setCellValue(excelReportCell.getNumericValue().doubleValue());
        }else if (StringUtils.isNotEmpty(excelReportCell.getFormulae())){
            cell.setCellType(HSSFCell.CELL_TYPE_FORMULA);
            String  formula = excelReportCell.getFormulae();
            // Example: in column 2 on a summary row whose Excel number is 12,
            // "SUM($V{COL}2:$V{COL}$V{PREV_ROW})" becomes "SUM(C2:C11)", the letter being col +
            // 'A'.
            formula = formula.replace(CELL_COLUMN, String.valueOf((char)(col + 'A')));            
            formula = formula.replace(CELL_PREV_ROW, String.valueOf(rowIndex -1));
            formula = formula.replace(CELL_ROW, String.valueOf(rowIndex ));
            cell.setCellFormula(formula);
        }
        return cell;
    }
    /**
     * Lays out the parameters sheet from row 0: an optional title row, one row per listed
     * parameter, then the footnotes in column 1.
     */
    private void fillTitleAndParameters(ExcelReport excelReport, HSSFSheet parSheet,
            Map resourceMap, JRParameter[] reportParameters,
            HSSFCellStyle titleCellStyle) {
        int rowIndex = 0;
		HSSFRow row = null;

		if (StringUtils.isNotEmpty(excelReport.getReportTitle())){
			String title = excelReport.getReportTitle();
			
			// Each $P{name} in the title is replaced with the resource map's value for that key,
			// so "Total $P{count}" with count=5 becomes "Total 5".
			Set<String> keys =  resourceMap.keySet();
			for (String pName : keys) {
			    if (title.contains("$P{"+pName+"}")){
					title = title.replace("$P{" + pName + "}", String.valueOf(resourceMap.get(pName)));
				}
			}
			
			row = parSheet.createRow(rowIndex++);
			HSSFCell titleCell = row.createCell((short)0, HSSFCell.CELL_TYPE_STRING);
			titleCell.setCellValue(new HSSFRichTextString("Title"));

			titleCell = row.createCell((short)1, HSSFCell.CELL_TYPE_STRING);
			titleCell.setCellValue(new HSSFRichTextString(title));
		}

		for (JRParameter reportParameter : reportParameters) {
			// System-defined Jasper parameters and parameters absent from the resource map get no
			// row.
			if (reportParameter.isSystemDefined()){
			    continue;
			}
            Object parValue = resourceMap.get(reportParameter.getName());
            if (parValue == null){
                // exclude parameters that are not present
                continue;
            }
            row = parSheet.createRow(rowIndex++);
			String valueClassName = reportParameter.getValueClassName();
			// The label is the parameter description, falling back to its name when empty.
			String paraName = reportParameter.getDescription();
			if (StringUtils.isEmpty(paraName)){
				paraName= reportParameter.getName();
			}
			HSSFCell nameCell = row.createCell((short)0, HSSFCell.CELL_TYPE_STRING);
	            nameCell.setCellValue(new HSSFRichTextString(paraName));
			
			HSSFCell cell = row.createCell((short)1, HSSFCell.CELL_TYPE_STRING);
				cell.setCellValue(new HSSFRichTextString(format(parValue, valueClassName )));

		}
		// add parameter footnotes
		for (String footer : excelReport.getFootNotes()){
			// Null footnotes are skipped without using up a row.
			if ( footer != null){
				row = parSheet.createRow(rowIndex++);
				HSSFCell nameCell = row.createCell((short)1, HSSFCell.CELL_TYPE_STRING);
		            nameCell.setCellValue(new HSSFRichTextString(footer));		
			}
		}
    }
	/**
	 * Creates the row at slot 0's index on slot 2's sheet and writes the index, sheet and row, any
	 * of which may have changed, back into the same array, which it returns.
	 */
	private Object[] createRow(Object[]transferArray){
		int rowIndex = ((Integer) transferArray[0]).intValue();
		HSSFWorkbook wb = (HSSFWorkbook) transferArray[1];
		HSSFSheet dataSheet = (HSSFSheet)transferArray[2] ;

		// Once the index reaches 0x10000 (65,536), a new sheet is added and numbering restarts at
		// 0; the new name is derived from the last sheet in the workbook.
		if (rowIndex >= 0x10000){
			// formulate a new sheet name
			String name = wb.getSheetName(wb.getNumberOfSheets()-1);
			int i = name.lastIndexOf("(");
			int j = name.lastIndexOf(")");
			
			// Example: "Sales Data" becomes "Sales Data(1)", and "Sales Data(1)" becomes "Sales
			// Data(2)" because the trailing "(n)" is parsed and incremented.
			if ( j == name.length() -1 && i > 0 ){
				// sheet is already named
				String number = name.substring(i+1, j);
				int nextNumber = Integer.parseInt(number) + 1;
				name = name.substring(0, i) + "(" + String.valueOf(nextNumber) + ")";
			}else{
				name = name + "(1)";
			}
			dataSheet = wb.createSheet(name);
			rowIndex = 0;
		}
		HSSFRow row = dataSheet.createRow(rowIndex);
		transferArray[0] = new Integer(rowIndex);
		transferArray[2] = dataSheet ;
		transferArray[3] = row ;
		return transferArray;
	}
	
}
