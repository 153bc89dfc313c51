/*
 * Holds one vendor's row of category-of-care counts for a UI grid. Each of the five Integer totals
 * and the vendor name is mirrored by its setter into a String display column: columnZero takes the
 * name and columnOne through columnFive take the totals. Callers set the name and totals first,
 * then call setTotalsByVendor, which sums the five totals into totalByVendor and columnSix. The
 * column setters write display text directly and leave the totals alone, so a row can show strings
 * that differ from its numbers.
 */
package gov.va.med.ccht.model.coc;

import java.io.Serializable;

/**
 * Utilized as a DTO to populate a grid in UI
 *
 */
public class CategoryOfCareRow implements Serializable {

    /**
     * Fixed so that serialized rows keep matching this class; changing it makes rows serialized
     * earlier fail to deserialize.
     */
    private static final long serialVersionUID = 2675745099952039586L;

    // Display values for the grid columns, kept in step with the totals by their setters
    private String columnZero = "0";
    private String columnOne = "0";
    private String columnTwo = "0";
    private String columnThree = "0";
    private String columnFour = "0";
    private String columnFive = "0";
    /**
     * Filled only by setTotalsByVendor or setColumnSix; setTotalByVendor leaves it as it was, and
     * equals and hashCode ignore it.
     */
    private String columnSix = "0";

    /**
     * Starts empty while columnZero starts as "0", so a row whose name is never set shows "0" in
     * the vendor column.
     */
    private String vendorName = "";

    /**
     * Totals start at 0 rather than null, so setTotalsByVendor can unbox them on a fresh row; a
     * null passed to a total setter is stored and then throws NullPointerException at toString.
     */
    private Integer nicTotal = 0;
    private Integer chronicCareTotal = 0;
    private Integer acuteCareTotal = 0;
    private Integer healthPromoTotal = 0;
    private Integer lowAcuityTotal = 0;
    /**
     * Set either by setTotalsByVendor, which derives it from the five totals, or by
     * setTotalByVendor, which takes any value as given.
     */
    private Integer totalByVendor = 0;

    public String getColumnZero() {
        return columnZero;
    }
    public void setColumnZero(String columnZero) {
        this.columnZero = columnZero;
    }
    public String getColumnOne() {
        return columnOne;
    }
    public void setColumnOne(String columnOne) {
        this.columnOne = columnOne;
    }
    public String getColumnTwo() {
        return columnTwo;
    }
    public void setColumnTwo(String columnTwo) {
        this.columnTwo = columnTwo;
    }
    public String getColumnThree() {
        return columnThree;
    }
    public void setColumnThree(String columnThree) {
        this.columnThree = columnThree;
    }
    public String getColumnFour() {
        return columnFour;
    }
    public void setColumnFour(String columnFour) {
        this.columnFour = columnFour;
    }
    public String getColumnFive() {
        return columnFive;
    }
    public void setColumnFive(String columnFive) {
        this.columnFive = columnFive;
    }
    public String getColumnSix() {
        return columnSix;
    }
    public void setColumnSix(String columnSix) {
        this.columnSix = columnSix;
    }
    public String getVendorName() {
        return vendorName;
    }
    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
        // Copied as is, so a null name leaves both fields null; equals and hashCode see the name
        // only through columnZero.
        this.columnZero = vendorName;
    }
    public Integer getNicTotal() {
        return nicTotal;
    }
    public void setNicTotal(Integer nicTotal) {
        this.nicTotal = nicTotal;
        // Integer.toString gives plain decimal text, so 12 becomes "12"; totalByVendor is not
        // refreshed here, so setTotalsByVendor must run again afterwards.
        this.columnOne = nicTotal.toString();
    }
    public Integer getChronicCareTotal() {
        return chronicCareTotal;
    }
    public void setChronicCareTotal(Integer chronicCareTotal) {
        this.chronicCareTotal = chronicCareTotal;
        this.columnTwo = chronicCareTotal.toString();
    }
    public Integer getAcuteCareTotal() {
        return acuteCareTotal;
    }
    public void setAcuteCareTotal(Integer acuteCareTotal) {
        this.acuteCareTotal = acuteCareTotal;
        this.columnThree = acuteCareTotal.toString();
    }
    public Integer getHealthPromoTotal() {
        return healthPromoTotal;
    }
    public void setHealthPromoTotal(Integer healthPromoTotal) {
        this.healthPromoTotal = healthPromoTotal;
        this.columnFour = healthPromoTotal.toString();
    }
    public Integer getLowAcuityTotal() {
        return lowAcuityTotal;
    }
    public void setLowAcuityTotal(Integer lowAcuityTotal) {
        this.lowAcuityTotal = lowAcuityTotal;
        // After this or any other total setter, columnSix keeps the old sum until
        // setTotalsByVendor runs again.
        this.columnFive = lowAcuityTotal.toString();
    }
    public Integer getTotalByVendor() {
        return totalByVendor;
    }
    public void setTotalByVendor(Integer totalByVendor) {
        // Stores the value without updating columnSix or checking it against the five category
        // totals.
        this.totalByVendor = totalByVendor;
    }

    /**
     * Reads the current fields on every call, so calling it again after a total changes brings
     * totalByVendor and columnSix back in line.
     */
    public void setTotalsByVendor() {
        // Must run after the total setters, since it reads their fields: with nic 2, chronic
        // care 3, acute care 4, health promotion 1 and low acuity 5, the total is 15 and
        // columnSix becomes "15". The int sum wraps silently past Integer.MAX_VALUE.
        totalByVendor = nicTotal.intValue()+chronicCareTotal.intValue()+acuteCareTotal.intValue()+healthPromoTotal.intValue()+lowAcuityTotal.intValue();
        this.columnSix = totalByVendor.toString();
    }

    @Override
    public int hashCode() {
        // Combines the same twelve fields that equals compares, using the multiplier 31 with null
        // counted as 0, so equal rows always hash alike.
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((acuteCareTotal == null) ? 0 : acuteCareTotal.hashCode());
        result = prime * result
                + ((columnTwo == null) ? 0 : columnTwo.hashCode());
        result = prime
                * result
                + ((chronicCareTotal == null) ? 0 : chronicCareTotal.hashCode());
        result = prime * result
                + ((columnOne == null) ? 0 : columnOne.hashCode());
        result = prime
                * result
                + ((healthPromoTotal == null) ? 0 : healthPromoTotal.hashCode());
        result = prime * result
                + ((columnThree == null) ? 0 : columnThree.hashCode());
        result = prime * result
                + ((lowAcuityTotal == null) ? 0 : lowAcuityTotal.hashCode());
        result = prime * result
                + ((columnFour == null) ? 0 : columnFour.hashCode());
        result = prime * result
                + ((nicTotal == null) ? 0 : nicTotal.hashCode());
        result = prime * result
                + ((columnZero == null) ? 0 : columnZero.hashCode());
        result = prime * result
                + ((totalByVendor == null) ? 0 : totalByVendor.hashCode());
        result = prime * result
                + ((columnFive == null) ? 0 : columnFive.hashCode());
        return result;
    }
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires an exact class match, so an instance of a subclass never equals a plain
        // CategoryOfCareRow.
        if (getClass() != obj.getClass())
            return false;
        CategoryOfCareRow other = (CategoryOfCareRow) obj;
        // Each field pair matches when both are null or equals holds; the first mismatch returns
        // false, and vendorName and columnSix are never compared.
        if (acuteCareTotal == null) {
            if (other.acuteCareTotal != null)
                return false;
        } else if (!acuteCareTotal.equals(other.acuteCareTotal))
            return false;
        if (columnTwo == null) {
            if (other.columnTwo != null)
                return false;
        } else if (!columnTwo.equals(other.columnTwo))
            return false;
        if (chronicCareTotal == null) {
            if (other.chronicCareTotal != null)
                return false;
        } else if (!chronicCareTotal.equals(other.chronicCareTotal))
            return false;
        if (columnOne == null) {
            if (other.columnOne != null)
                return false;
        } else if (!columnOne.equals(other.columnOne))
            return false;
        if (healthPromoTotal == null) {
            if (other.healthPromoTotal != null)
                return false;
        } else if (!healthPromoTotal.equals(other.healthPromoTotal))
            return false;
        if (columnThree == null) {
            if (other.columnThree != null)
                return false;
        } else if (!columnThree.equals(other.columnThree))
            return false;
        if (lowAcuityTotal == null) {
            if (other.lowAcuityTotal != null)
                return false;
        } else if (!lowAcuityTotal.equals(other.lowAcuityTotal))
            return false;
        if (columnFour == null) {
            if (other.columnFour != null)
                return false;
        } else if (!columnFour.equals(other.columnFour))
            return false;
        if (nicTotal == null) {
            if (other.nicTotal != null)
                return false;
        } else if (!nicTotal.equals(other.nicTotal))
            return false;
        if (columnZero == null) {
            if (other.columnZero != null)
                return false;
        } else if (!columnZero.equals(other.columnZero))
            return false;
        if (totalByVendor == null) {
            if (other.totalByVendor != null)
                return false;
        } else if (!totalByVendor.equals(other.totalByVendor))
            return false;
        if (columnFive == null) {
            if (other.columnFive != null)
                return false;
        } else if (!columnFive.equals(other.columnFive))
            return false;
        return true;
    }
    @Override
    public String toString() {
        // Prints vendorName, the totals and columns zero to five; columnSix does not appear.
        return "CategoryOfCareRow [vendorName = " + vendorName + " acuteCareTotal=" + acuteCareTotal
                + ", acuteCareTotalAsString=" + columnTwo
                + ", chronicCareTotal=" + chronicCareTotal
                + ", chronicCareTotalAsString=" + columnOne
                + ", healthPromoTotal=" + healthPromoTotal
                + ", healthPromoTotalAsString=" + columnThree
                + ", lowAcuityTotal=" + lowAcuityTotal
                + ", lowAcuityTotalAsString=" + columnFour
                + ", nicTotal=" + nicTotal + ", nicTotalAsString="
                + columnZero + ", totalByVendor="
                + totalByVendor + ", totalByVendorAsString="
                + columnFive + "]";
    }


}
