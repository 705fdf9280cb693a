// Stand-in for com.pax.poslinksemiintegration.util.FleetCardRequest of the PAX POSLink SDK (not served by any
// registry): a block of the DoCredit request that SemiPackUtil writes, getter by getter; its fields start empty, as
// the app leaves them.
package com.pax.poslinksemiintegration.util;

import java.util.ArrayList;
import java.util.List;

public class FleetCardRequest {
    private List<FleetData> fleetProductData = new ArrayList<>();
    private String passthruData = "";
    private String departmentNumber = "";
    private String employeeNumber = "";
    private String jobNumber = "";
    private String licenseNumber = "";
    private String vehicleNumber = "";

    public List<FleetData> getFleetProductData() { return fleetProductData; }
    public String getPassthruData() { return passthruData; }
    public String getDepartmentNumber() { return departmentNumber; }
    public String getEmployeeNumber() { return employeeNumber; }
    public String getJobNumber() { return jobNumber; }
    public String getLicenseNumber() { return licenseNumber; }
    public String getVehicleNumber() { return vehicleNumber; }
}
