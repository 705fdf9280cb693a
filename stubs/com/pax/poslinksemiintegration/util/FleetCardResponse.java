// Stand-in for com.pax.poslinksemiintegration.util.FleetCardResponse of the PAX POSLink SDK (not served by any
// registry): a block of a reply, filled by its builder from the fields the vendor unpackers read.
package com.pax.poslinksemiintegration.util;

import java.util.ArrayList;
import java.util.List;

public class FleetCardResponse {
    public String odometer = "";
    public String vehicleNumber = "";
    public String jobNumber = "";
    public String driverId = "";
    public String employeeNumber = "";
    public String licenseNumber = "";
    public String jobId = "";
    public String departmentNumber = "";
    public String customerData = "";
    public String userId = "";
    public String vehicleId = "";
    public String purchaseRestrictions = "";
    public List<FleetData> restrictedProductData = new ArrayList<>();
    public String hubometer = "";
    public String maintenanceId = "";
    public String fleetPoNumber = "";
    public String reeferHours = "";
    public String trailerId = "";
    public String tripNumber = "";
    public String unitId = "";
    public String additionalFleetData1 = "";
    public String additionalFleetData2 = "";
}
