/*
 * Holds one flight trip as four strings, the departure and destination codes, the flight date and
 * the flight number, with getters and setters.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class Trip implements S2cParamInf, Serializable {

    /**
     * Changing this value makes previously serialized Trip data fail to load with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 7045382377817213871L;

    private String deptcode;

    private String destcode;

    private String flightdate;

    private String flightno;

    public String getDeptcode() {
        return deptcode;
    }

    public String getDestcode() {
        return destcode;
    }

    public String getFlightdate() {
        return flightdate;
    }

    public String getFlightno() {
        return flightno;
    }

    public void setDeptcode(final String deptcode) {
        this.deptcode = deptcode;
    }

    public void setDestcode(final String destcode) {
        this.destcode = destcode;
    }

    public void setFlightdate(final String flightdate) {
        this.flightdate = flightdate;
    }

    public void setFlightno(final String flightno) {
        this.flightno = flightno;
    }

}
