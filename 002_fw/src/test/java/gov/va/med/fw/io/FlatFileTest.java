/*
 * Loads a Spring context whose parsers and writers work in a shared temporary folder, writes input
 * text there, and checks the beans each parser returns or hands to a listener. The delimited run
 * covers batching, blank lines and a rejected row, while the fixed-width and sectioned runs cover
 * padding and multi-line records. The writers' output is then read as text and parsed again, so
 * the write and parse formats must stay symmetric.
 */
package gov.va.med.fw.io;

import static org.junit.Assert.assertEquals;
import gov.va.med.fw.batchprocess.DataFileProcessExecutionContext;
import gov.va.med.fw.io.parser.AbstractFileParserBuilder;
import gov.va.med.fw.io.parser.FileParserListener;
import gov.va.med.fw.io.writer.FormattedFileWriter;
import gov.va.med.fw.model.batchprocess.JobStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.core.io.FileSystemResource;

/**
 * Delimited, fixed-width and sectioned files parsed into beans by the parsers of a Spring
 * context (a JobStatus column into its lookup), a bad row handed to the listener, and the writers'
 * output parsed back to the same beans.
 */
public class FlatFileTest {

	/**
	 * Created once per class, so the context and every test share one folder and the files the
	 * writers leave in it.
	 */
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static ClassPathXmlApplicationContext context;

	@BeforeClass
	public static void start() {
		// Set before the context loads, because the writers' output is later read from this
		// folder. It is cleared after closing so that other tests do not see it.
		System.setProperty("flatFile.dir", folder.getRoot().getPath());
		context = new ClassPathXmlApplicationContext("gov/va/med/fw/io/flatFileContext.xml");
	}

	@AfterClass
	public static void stop() {
		context.close();
		System.clearProperty("flatFile.dir");
	}

	@Test
	public void parsesAndWritesBeans() throws Exception {
		// delimited, in listener mode: beans come in batches, the too long name is a failure
		final List batches = new ArrayList();
		final List failures = new ArrayList();
		DataFileProcessExecutionContext listened = new DataFileProcessExecutionContext();
		listened.setFileParserListener(new FileParserListener() {
			public boolean isInterrupted(DataFileProcessExecutionContext c) {
				return false;
			}
			public void beanCreationSuccess(DataFileProcessExecutionContext c, String next) {
			}
			public boolean beanCreationFailure(DataFileProcessExecutionContext c, String next, Exception e) {
				failures.add(e.getMessage());
				// Returning true lets parsing continue after a bad row, which is why Jim still
				// arrives.
				return true;
			}
			public boolean acceptData(DataFileProcessExecutionContext c, String next, List pending) {
				// Returning true once two beans are pending delivers them in pairs. The last,
				// shorter batch still arrives at the end of the file.
				return pending.size() == 2;
			}
			public void processData(DataFileProcessExecutionContext c, List beans) {
				batches.add(beans.toString());
			}
		});
		// Traced: John and Jane form the first pair, and the blank line yields nothing.
		// Bartholomew-Max exceeds the ten-character name limit and goes to the failures list.
		// Jim's extra third field is ignored. In listener mode, build returns an empty list.
		List none = parse("personParser", listened, "John^42\nJane^37\n\nBartholomew-Max^50\nJim^29^7\n");
		assertEquals("[]", none.toString());
		assertEquals("[[John/42, Jane/37], [Jim/29]]", batches.toString());
		assertEquals("[The value of field name is longer than 10 characters: Bartholomew-Max]", failures.toString());

		// The first age has a leading zero and the second line stops short of the full width, yet
		// both still parse.
		List fixed = parse("fixedWidthParser", new DataFileProcessExecutionContext(), "John      042\nJane      37\n");
		assertEquals("[John/42, Jane/37]", fixed.toString());

		// P rows become a Person, and S rows become a Person with a JobStatus looked up by code
		// and the age left at 0. The A row's state, ST, sits on the next line yet lands in the
		// same Address.
		List sections = parse("sectionParser", new DataFileProcessExecutionContext(),
				"P^John^42\nA^1 Main St^Town^\nST\nP^Jane^37\nS^Jim^COMPLETE\nS^Joe^ERROR\n");
		assertEquals("[John/42, 1 Main St/Town/ST, Jane/37, Jim/0/COMPLETE, Joe/0/ERROR]", sections.toString());

		// what the writers write parses back to the same beans
		((FormattedFileWriter)context.getBean("personWriter")).writeData(fixed);
		assertEquals("John^42\nJane^37\n", read("persons.txt"));
		assertEquals(fixed.toString(), parse("personParser", new DataFileProcessExecutionContext(), null).toString());
		((FormattedFileWriter)context.getBean("fixedWidthWriter")).writeData(fixed);
		// The fixed-width writer pads the age to three columns, leaving a trailing space after 42.
		assertEquals("John      42 \nJane      37 \n", read("persons.dat"));
		assertEquals(fixed.toString(), parse("fixedWidthParser", new DataFileProcessExecutionContext(), "persons.dat").toString());
	}

	/** Parses the given text, or the file the writer wrote when the text is null or a file name. */
	private List parse(String parser, DataFileProcessExecutionContext executionContext, String text) throws Exception {
		// A null text reads the delimited writer's persons.txt, and a .dat name reads that
		// existing file. Any other text is first written to input.txt.
		File file = new File(folder.getRoot(), text == null ? "persons.txt" : text.endsWith(".dat") ? text : "input.txt");
		if (text != null && !text.endsWith(".dat"))
			FileUtils.writeStringToFile(file, text);
		return ((AbstractFileParserBuilder)context.getBean(parser)).build(executionContext, new FileSystemResource(file));
	}

	private String read(String name) throws Exception {
		return FileUtils.readFileToString(new File(folder.getRoot(), name)).replace(System.getProperty("line.separator"), "\n");
	}

	public static class Person {
		private String name;
		private int age;
		private JobStatus status;

		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public int getAge() {
			return age;
		}
		public void setAge(int age) {
			this.age = age;
		}
		public void setStatus(JobStatus status) {
			this.status = status;
		}
		public String toString() {
			return name + "/" + age + (status == null ? "" : "/" + status.getCode());
		}
	}

	public static class Address {
		private String street;
		private String city;
		private String state;

		public void setStreet(String street) {
			this.street = street;
		}
		public void setCity(String city) {
			this.city = city;
		}
		public void setState(String state) {
			this.state = state;
		}
		public String toString() {
			return street + "/" + city + "/" + state;
		}
	}
}
