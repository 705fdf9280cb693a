// Stand-in for com.pax.poslinksemiintegration.internal.builder.util.FleetCardResponseBuilder of the PAX POSLink SDK
// (not served by any registry): fills a FleetCardResponse for the vendor unpackers, one reply field per method.
package com.pax.poslinksemiintegration.internal.builder.util;

import com.pax.poslinksemiintegration.util.FleetCardResponse;
import com.pax.poslinksemiintegration.util.FleetData;

import java.util.List;

public class FleetCardResponseBuilder {
    private final FleetCardResponse target = new FleetCardResponse();

    public FleetCardResponseBuilder odometer(String odometer) { target.odometer = odometer; return this; }
    public FleetCardResponseBuilder vehicleNumber(String vehicleNumber) { target.vehicleNumber = vehicleNumber; return this; }
    public FleetCardResponseBuilder jobNumber(String jobNumber) { target.jobNumber = jobNumber; return this; }
    public FleetCardResponseBuilder driverId(String driverId) { target.driverId = driverId; return this; }
    public FleetCardResponseBuilder employeeNumber(String employeeNumber) { target.employeeNumber = employeeNumber; return this; }
    public FleetCardResponseBuilder licenseNumber(String licenseNumber) { target.licenseNumber = licenseNumber; return this; }
    public FleetCardResponseBuilder jobId(String jobId) { target.jobId = jobId; return this; }
    public FleetCardResponseBuilder departmentNumber(String departmentNumber) { target.departmentNumber = departmentNumber; return this; }
    public FleetCardResponseBuilder customerData(String customerData) { target.customerData = customerData; return this; }
    public FleetCardResponseBuilder userId(String userId) { target.userId = userId; return this; }
    public FleetCardResponseBuilder vehicleId(String vehicleId) { target.vehicleId = vehicleId; return this; }
    public FleetCardResponseBuilder purchaseRestrictions(String purchaseRestrictions) { target.purchaseRestrictions = purchaseRestrictions; return this; }
    public FleetCardResponseBuilder restrictedProductData(List<FleetData> restrictedProductData) { target.restrictedProductData = restrictedProductData; return this; }
    public FleetCardResponseBuilder hubometer(String hubometer) { target.hubometer = hubometer; return this; }
    public FleetCardResponseBuilder maintenanceId(String maintenanceId) { target.maintenanceId = maintenanceId; return this; }
    public FleetCardResponseBuilder fleetPoNumber(String fleetPoNumber) { target.fleetPoNumber = fleetPoNumber; return this; }
    public FleetCardResponseBuilder reeferHours(String reeferHours) { target.reeferHours = reeferHours; return this; }
    public FleetCardResponseBuilder trailerId(String trailerId) { target.trailerId = trailerId; return this; }
    public FleetCardResponseBuilder tripNumber(String tripNumber) { target.tripNumber = tripNumber; return this; }
    public FleetCardResponseBuilder unitId(String unitId) { target.unitId = unitId; return this; }
    public FleetCardResponseBuilder additionalFleetData1(String additionalFleetData1) { target.additionalFleetData1 = additionalFleetData1; return this; }
    public FleetCardResponseBuilder additionalFleetData2(String additionalFleetData2) { target.additionalFleetData2 = additionalFleetData2; return this; }
    public FleetCardResponse build() { return target; }
}
