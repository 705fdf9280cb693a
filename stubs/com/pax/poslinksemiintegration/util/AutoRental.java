// Stand-in for com.pax.poslinksemiintegration.util.AutoRental of the PAX POSLink SDK (not served by any registry): a
// block of the DoCredit request that SemiPackUtil writes, getter by getter; its fields start empty, as the app leaves
// them.
package com.pax.poslinksemiintegration.util;

import com.pax.poslinksemiintegration.constant.RentalProgramType;
import com.pax.poslinksemiintegration.constant.VehicleClassId;

import java.util.ArrayList;
import java.util.List;

/**
 * The stub has no setters, so each getter except getExtraChargeItems returns its starting value,
 * an empty string or null, unlike the SDK class, which has setters for these fields.
 */
public class AutoRental {
    private String name = "";
    private String agreementNumber = "";
    private String dailyRate = "";
    private String rentalDuration = "";
    private String insuranceAmount = "";
    private String milesAllocated = "";
    private String mileRate = "";
    private String driverLicenseNumber = "";
    private RentalProgramType rentalProgramType = null;
    private String pickupLocationName = "";
    private String pickupCity = "";
    private String pickupState = "";
    private String pickupCountryCode = "";
    private String pickupDatetime = "";
    private String returnLocation = "";
    private String returnCity = "";
    private String returnState = "";
    private String returnCountryCode = "";
    private String returnDatetime = "";
    private String totalMiles = "";
    private String customerTaxId = "";
    private VehicleClassId vehicleClassId = null;
    private List<ExtraChargeItem> extraChargeItems = new ArrayList<>();
    private String extraChargesAmount = "";

    public String getAgreementNumber() { return agreementNumber; }
    public String getDailyRate() { return dailyRate; }
    public String getRentalDuration() { return rentalDuration; }
    public String getInsuranceAmount() { return insuranceAmount; }
    public String getMilesAllocated() { return milesAllocated; }
    public String getMileRate() { return mileRate; }
    public String getName() { return name; }
    public String getDriverLicenseNumber() { return driverLicenseNumber; }
    public RentalProgramType getRentalProgramType() { return rentalProgramType; }
    public String getPickupLocationName() { return pickupLocationName; }
    public String getPickupCity() { return pickupCity; }
    public String getPickupState() { return pickupState; }
    public String getPickupCountryCode() { return pickupCountryCode; }
    public String getPickupDatetime() { return pickupDatetime; }
    public String getReturnLocation() { return returnLocation; }
    public String getReturnCity() { return returnCity; }
    public String getReturnState() { return returnState; }
    public String getReturnCountryCode() { return returnCountryCode; }
    public String getReturnDatetime() { return returnDatetime; }
    public String getTotalMiles() { return totalMiles; }
    public String getCustomerTaxId() { return customerTaxId; }
    public VehicleClassId getVehicleClassId() { return vehicleClassId; }
    public List<ExtraChargeItem> getExtraChargeItems() { return extraChargeItems; }
    public String getExtraChargesAmount() { return extraChargesAmount; }
}
