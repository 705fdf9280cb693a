/*
 * Holds the fixed message texts of one group of response codes as public static final String
 * constants, one per condition: a request field that is missing, invalid or not allowed, an
 * unsupported command, card type or entry mode, a printer, key or scanner failure, or an amount or
 * count over a limit. The class has no methods and keeps no state, so callers refer to a constant
 * by name and get its exact text. Each value is a compile-time constant, so the Java compiler
 * copies the text into every class that refers to it, and a changed value reaches those classes
 * only after they are recompiled. Values are matched as written: case, spaces, hash signs,
 * periods, slashes and semicolons all count, and several near-identical texts coexist as separate
 * values.
 */
package com.pax.poslinkadmin;

/**
 * @class: com.pax.poslinkadmin.Code100003
 * @description: 100003系列
 */
final public class Code100003 {
    /**
     * Carries no field name, unlike the field checks below that put INVALID last, such as AMOUNT
     * INVALID or TIP INVALID; endsWith("INVALID") matches those but not this text, which ends in
     * VALUE.
     */
    public static final String INVALID_VALUE = "INVALID VALUE"; // The parameter value is not valid, for example, incorrect data format, or contains an invalid value.
    /**
     * Matched by substring, this text also sits inside BARCODE DATA INVALID, PRINT DATA INVALID,
     * INPUT DATA INVALID and CUSTOMERDATA INVALID, so contains(DATA_INVALID) is true for all of
     * them; use equals to single it out.
     */
    public static final String DATA_INVALID = "DATA INVALID"; // Data field is invalid
    /**
     * Three texts here cover an unsupported command: COMMAND NOT SUPPORT, COMMAND NOT SUPPORTED
     * and UNSUPPORT COMMAND. String.equals treats each as different, and the first is a prefix of
     * the second, so startsWith(COMMAND_NOT_SUPPORT) is true for both.
     */
    public static final String COMMAND_NOT_SUPPORT = "COMMAND NOT SUPPORT"; // Command not supported
    public static final String TRANSIT_NOT_SUPPORT = "TRANSIT NOT SUPPORT"; //100003 Transit no supported
    /**
     * The period after TRANS belongs to the value, so the same words without it are a different
     * string; ORIGTRANSTYPE NOT SUPPORTED further down joins the words instead.
     */
    public static final String ORIGINAL_TRANSACTION_TYPE_MISSING = "ORIGINAL TRANS. TYPE MISSING"; //100003 [OrigTransType] field is required
    public static final String BARCODE_DATA_MISSING = "BARCODE DATA MISSING"; //100003 [BarcodeData] field is required
    /**
     * CARD_READER_NOT_FOUND is this value without its leading EXT and space, so contains("CARD
     * READER NOT FOUND") is true for both; use equals when the external case must be told apart.
     */
    public static final String EXT_CARD_READER_NOT_FOUND =  "EXT CARD READER NOT FOUND";//100003 External card reader is not found
    /**
     * The EDC condition has four separate wordings in this class: NO EDC TYPE, EDC MISSING, EDC
     * TYPE INVALID and UNSUPPORT EDC. None is a substring of another, so each needs its own check.
     */
    public static final String NO_EDC_TYPE =  "NO EDC TYPE";//100003 Please define edc_type firstly
    public static final String CARD_READER_NOT_FOUND =  "CARD READER NOT FOUND";
    public static final String SCANNER_NOT_FOUND =  "SCANNER NOT FOUND";
    /**
     * One string holds two phrasings split by a semicolon, and the value is all 39 characters,
     * semicolon included. split(";") yields CAMERA NOT SUPPORT and CAMERA NOT SUPPORTED, and
     * equals against either half alone is false for the whole value.
     */
    public static final String CAMERA_NOT_SUPPORT =  "CAMERA NOT SUPPORT;CAMERA NOT SUPPORTED"; //100003 Camera is not supported
    /**
     * VAR is literal text here and in PLEASE SET VAR, not a slot for a field name; nothing in this
     * class fills it in, so neither string says which variable is meant.
     */
    public static final String INVALID_VAR_VALUE =  "INVALID VAR VALUE";
    public static final String PLEASE_SET_VAR =  "PLEASE SET VAR";//100003 Please set [XX]
    /**
     * INVALID comes before the field here, while most texts put it last, as in EDC TYPE INVALID; a
     * suffix search misses this one, and INVALID PIN ALGORITHM uses the same leading order.
     */
    public static final String INVALID_CARD_TYPE =  "INVALID CARD TYPE";//100003 Invalid card type
    public static final String NO_CARD_TYPE_AVAILABLE = "NO CARD TYPE AVAILABLE";
    /**
     * Separate from NO CARD TYPE AVAILABLE and EDC OR CARD TYPE MUST EXIST; contains("CARD TYPE")
     * is true for all three and also for INVALID CARD TYPE and UNSUPPORT CARD TYPE, so use equals.
     */
    public static final String CARD_TYPE_MISSING =  "CARD TYPE MISSING";//100003 [CardType] field is required
    public static final String EDC_OR_CARD_TYPE_MUST_EXIST =  "EDC OR CARD TYPE MUST EXIST";//100003 Either [EDCType] or [CardType] must exist.
    public static final String COMMAND_NOT_SUPPORTED =  "COMMAND NOT SUPPORTED";// Command not supported
    public static final String UNSUPPORT_EDC =  "UNSUPPORT EDC";//100003 EDC currently not supported
    public static final String UNSUPPORT_CARD_TYPE =  "UNSUPPORT CARD TYPE";
    /**
     * The name splits ADD and TIP, but the value writes ADDTIP as one word and keeps PLZ; compare
     * against the value, not text rebuilt from the name.
     */
    public static final String PLZ_VOID_ADD_TIP =  "PLZ VOID ADDTIP";//100003 Please void/addTip [TransNo] firstly
    public static final String CARD_EXPIRED =  "CARD EXPIRED";//100003 Card is expired
    /**
     * Three length-order checks use different texts: MIN EXCEED MAX, MINLEN EXCEED MAXLEN and PIN
     * MIN LEN EXCEED PIN MAX LEN. None equals another, and only the last carries the PIN prefix.
     */
    public static final String MIN_EXCEED_MAX =  "MIN EXCEED MAX";//100003 minLen cannot exceed the value of maxLen.
    public static final String INSTALL_FAILED =  "INSTALL FAILED"; //100003 Application installation failed
    public static final String DELETE_FAILED =  "DELETE FAILED";//100003 Application deletion failed
    public static final String DB_ERROR =  "DB ERROR";//100003 System or database error.
    /**
     * The offset family uses separate texts: OFFSET INVALID for a bad value, NO OFFSET when it is
     * absent, and OFFSIZE INVALID and OFFSIZE OVERLENGTH for the size, where OFFSIZE is one word.
     */
    public static final String OFFSET_INVALID =  "OFFSET INVALID";
    /**
     * The name spells out TRANSACTION but the value uses TRANS# with the hash; TRANS# MISSING and
     * TRANS# NOT ALLOWED share that form, so startsWith("TRANS#") matches all three, while TRANS
     * DISABLED has no hash.
     */
    public static final String TRANSACTION_INVALID =  "TRANS# INVALID";//100003 [TransNo] does not exist
    public static final String AMOUNT_INVALID =  "AMOUNT INVALID";//100003 Entered amount is invalid.
    /**
     * This text also occurs inside FUEL AMOUNT NOT ALLOWED, so contains(AMOUNT_NOT_ALLOWED) is
     * true for both; AMOUNT INVALID and AMOUNT TOO LARGE are separate values for the other amount
     * failures.
     */
    public static final String AMOUNT_NOT_ALLOWED =  "AMOUNT NOT ALLOWED";
    /**
     * The value joins ENTRYMODEBITMAP into one word although the name splits it; CARDTYPEBITMAP
     * VALUE INVALID follows the same joined form.
     */
    public static final String ENTRY_MODE_BITMAP_VALUE_INVALID =  "ENTRYMODEBITMAP VALUE INVALID";//100003 [EntryModeBitmap] value Invalid
    public static final String NO_ENTRY_ALLOWED =  "NO ENTRY ALLOWED";//100003 No entry modes are allowed
    /**
     * Mixed case, unlike nearly all values here; String.equals is case-sensitive, so FAILED
     * DELETED in capitals does not match, while equalsIgnoreCase does. DELETE FAILED is a separate
     * value with the words reversed.
     */
    public static final String FAILED_DELETED =  "Failed Deleted";
    public static final String UPLOAD_S_AND_F_FAILED =  "Upload S&F Failed";//100003 S&F upload failed
    /**
     * A flag value that fails validation has this text, while MANUAL ENTRY DISABLED further down
     * is a separate value; UPLOAD FLAG INVALID, NO UPLOAD FLAG and UPLOAD UNSUPPORT likewise stay
     * distinct.
     */
    public static final String MANUAL_ENTRY_FLAG_INVALID = "MANUAL ENTRY FLAG INVALID";
    public static final String UPLOAD_FLAG_INVALID = "UPLOAD FLAG INVALID";
    public static final String TRACK2_MISSING = "TRACK2 MISSING"; //100003 Track 2 data is missing
    public static final String SHIFT_ID_INVALID = "SHIFT ID INVALID";
    /**
     * Generic size text; print data, barcode data length, POS echo data size and response length
     * have their own values, and none of them contains TOO MUCH DATA.
     */
    public static final String TOO_MUCH_DATA = "TOO MUCH DATA";
    public static final String RECEIPT_PRINT_INVALID = "RECEIPTPRINT INVALID";
    public static final String LAST_TRANSACTION_INVALID = "LAST TRANSACTION INVALID";//100003 History transaction cannot be found
    /**
     * PINPAD is joined here, while EXT PIN PAD NOT SUPPORTED spaces it, so contains("PINPAD")
     * misses that one and contains("PIN PAD") misses this one.
     */
    public static final String PINPAD_TYPE_INVALID = "PINPAD TYPE INVALID"; //100003 PinPad type does not exist
    public static final String HOST_DENIED = "HOST DENIED"; //100003 Host denied the transaction
    /**
     * The tender texts share prefixes: this value starts DEBIT ONLY, TRY ANOTHER TENDER OR
     * TRANSACTION TYPE, and the plain DEBIT ONLY value starts both. A startsWith check on the
     * shortest matches all three, so use equals; the comma and the slash in CREDIT/DEBIT belong to
     * the values.
     */
    public static final String DEBIT_ONLY_TRY_ANOTHER_TENDER = "DEBIT ONLY, TRY ANOTHER TENDER"; //100003 Debit only, try another tender
    public static final String CREDIT_ONLY_TRY_ANOTHER_TENDER = "CREDIT ONLY, TRY ANOTHER TENDER"; //100003 Credit only, try another tender
    public static final String CREDIT_OR_DEBIT_ONLY_TRY_ANOTHER_TENDER = "CREDIT/DEBIT ONLY, TRY ANOTHER TENDER";//100003 Credit/Debit only, try another tender
    public static final String CREDIT_ONLY_TRY_ANOTHER_TENDER_OR_TRANSACTION_TYPE = "CREDIT ONLY, TRY ANOTHER TENDER OR TRANSACTION TYPE";//100003 Credit only, try another tender or transaction type
    public static final String DEBIT_ONLY_TRY_ANOTHER_TENDER_OR_TRANSACTION_TYPE = "DEBIT ONLY, TRY ANOTHER TENDER OR TRANSACTION TYPE"; //100003 Debit only, try another tender or transaction type
    /**
     * No hash sign here, unlike TRANS# INVALID, and the value holds only the fixed words TRANS
     * DISABLED with no transaction number in it.
     */
    public static final String TRANSACTION_DISABLED = "TRANS DISABLED";//100003 [TransNum] is disabled
    public static final String MULTIPLE_ENTRY_FIELDS_NOT_ALLOWED = "MULTIPLE ENTRY FIELDS NOT ALLOWED";
    public static final String NO_PROTOCOL_VERSION = "NO PROTOCOL VERSION"; //100003 Protocol version not found
    public static final String OPERATION_NOT_ALLOWED = "OPERATION NOT ALLOWED";//100003 Operation is not allowed
    public static final String DEFAULT_VALUE_INVALID = "DEFAULT VALUE INVALID";
    public static final String FILE_NOT_FOUND = "FILE NOT FOUND"; //100003 File is not found
    /**
     * This and TLV DATA ERROR both contain TLV DATA, so contains("TLV DATA") matches the two; TLV
     * TYPE ERROR and TAG DATA ERROR are further values for the same area.
     */
    public static final String SET_TLV_DATA_FAILED = "SET TLV DATA FAILED"; //100003 Set TLV data failed
    /**
     * Printer failures are spread over PRINTER MALFUNCTION, PRINTER ERROR, PRINTER DISABLED, PRINT
     * ERROR and NO PRINTER; PRINT ERROR and PRINTER ERROR differ by two letters and match neither
     * by equals nor by contains.
     */
    public static final String PRINTER_MALFUNCTION = "PRINTER MALFUNCTION"; //100003 Printer malfunction
    public static final String PRINT_DATA_TOO_LARGE = "PRINT DATA TOO LARGE"; //100003 Print data is too large
    public static final String PRINTER_DISABLED = "PRINTER DISABLED"; //100003 Printer is disabled
    public static final String OUT_OF_PAPER = "OUT OF PAPER"; //100003 Printer is out of paper
    public static final String PRINT_DATA_INVALID = "PRINT DATA INVALID"; //100003 Print data is invalid
    /**
     * PRINT BAR ERROR, PRINT LOGO ERROR and PRINT ESIG ERROR start with PRINT and end with ERROR,
     * yet none contains PRINT ERROR as a run, so contains(PRINT_ERROR) is false for each.
     */
    public static final String PRINT_BAR_ERROR = "PRINT BAR ERROR"; //100003 Fail to create bar graphic
    public static final String PRINT_LOGO_ERROR = "PRINT LOGO ERROR"; //100003 Fail to create logo graphic
    public static final String PRINT_ERROR = "PRINT ERROR";
    public static final String PRINT_ESIG_ERROR = "PRINT ESIG ERROR";
    public static final String EDC_TYPE_INVALID = "EDC TYPE INVALID"; //100003 EDC type does not exist
    /**
     * GUESTNUM is joined here, while GUEST NUMBER INVALID and GUEST NUMBER NOT ALLOWED spell it
     * with a space; this is a separate value from GUEST_NUMBER_INVALID despite the similar names.
     */
    public static final String GUEST_NUM_INVALID = "GUESTNUM INVALID"; //100003 Invalid guest number
    /**
     * Batch texts vary: BATCH NUMBER INVALID and BATCH NUMBER NOT EXIST put the condition last,
     * UNSUPPORTED BATCH NUMBER puts it first, and ORIGBATCHNUM NOT ALLOWED joins the words;
     * contains("BATCH NUMBER") finds the first three but not the last.
     */
    public static final String BATCH_NUMBER_INVALID = "BATCH NUMBER INVALID"; //100003 Invalid batch number
    public static final String BATCH_NUMBER_NOT_EXIST = "BATCH NUMBER NOT EXIST"; //100003 Batch number not found
    /**
     * MISSING leads here, unlike the trailing form in TRACK2 MISSING; contains("LODGING DATA") is
     * true for this value and for LODGING DATA MISMATCH, but not for LODGING FORMAT INVALID.
     */
    public static final String MISSING_LODGING_DATA = "MISSING LODGING DATA"; //100003 Missing lodging data
    /**
     * NO TRANS AVAILABLE here and NO TRANSACTION IN DATABASE further down share only the leading
     * NO TRANS, so startsWith("NO TRANS") matches both.
     */
    public static final String NO_TRANSACTION_AVAILABLE = "NO TRANS AVAILABLE";
    public static final String TRANSACTION_MISSING = "TRANS# MISSING"; //100003 [TransNo] field is required
    public static final String PRINTER_ERROR = "PRINTER ERROR"; //100003 Printer error
    /**
     * INSTALL ERROR and INSTALL FAILED carry the same note about a failed installation but are
     * different values, so a check for one does not match the other.
     */
    public static final String INSTALL_ERROR = "INSTALL ERROR"; //100003 Application install failed
    public static final String MERCHANT_DECISION_INVALID = "MERCHANT DECISION INVALID";
    /**
     * The missing case spells ORIGINAL AMOUNT with a space, while the invalid case joins
     * ORIGAMOUNT and adds VALUE, so neither is derived from the other by swapping the last word.
     */
    public static final String ORIGINAL_AMOUNT_MISSING = "ORIGINAL AMOUNT MISSING"; //100003 [OrigAmount] parameter is required
    public static final String ORIGINAL_AMOUNT_VALUE_INVALID = "ORIGAMOUNT VALUE INVALID";
    public static final String DAILY_RATE_INVALID = "DAILY RATE INVALID"; //100003 [DailyRate] value is not within valid range.
    public static final String AGREEMENT_NUMBER_INVALID = "AGREEMENT NUMBER INVALID"; //100003 [AgreementNumber] value is not within valid range.
    public static final String DRIVER_NAME_INVALID = "DRIVER NAME INVALID"; //100003 [DriverName] value is not valid
    /**
     * From here through LICENSENUMBER MISSING the fleet fields come in INVALID and MISSING pairs
     * whose values differ only in the last word, so replacing INVALID with MISSING in ODOMETER
     * INVALID gives ODOMETER MISSING exactly.
     */
    public static final String VEHICLE_NO_INVALID = "VEHICLENO INVALID"; //100003 Invalid [Vehicleno] value
    public static final String VEHICLE_NO_MISSING = "VEHICLENO MISSING"; //100003 [Vehicleno] is missing
    /**
     * Job numbers appear as JOBNO, JOBID and, further down, JOBNUMBER INVALID; each is its own
     * value and none contains another.
     */
    public static final String JOB_NO_INVALID = "JOBNO INVALID"; //100003 Invalid [JobNo] value
    public static final String JOB_NO_MISSING = "JOBNO MISSING"; //100003 [JobNo] is missing
    public static final String DRIVER_ID_INVALID = "DRIVERID INVALID"; //100003 Invalid [DriverId] value
    public static final String DRIVER_ID_MISSING = "DRIVERID MISSING"; //100003 [DriverId] is missing
    public static final String ODOMETER_INVALID = "ODOMETER INVALID"; //100003 Invalid [Odometer] value
    public static final String ODOMETER_MISSING = "ODOMETER MISSING"; //100003 [Odometer] is missing
    public static final String HUBOMETER_INVALID = "HUBOMETER INVALID"; //100003 Invalid [Hubometer] value
    public static final String HUBOMETER_MISSING = "HUBOMETER MISSING"; //100003 [Hubometer] is missing
    public static final String MAINTENANCE_ID_INVALID = "MAINTENANCE ID INVALID"; //100003 Invalid [MaintenanceId] value
    public static final String MAINTENANCE_ID_MISSING = "MAINTENANCE ID MISSING"; //100003 [MaintenanceId] is missing
    public static final String REEFER_HOURS_INVALID = "REEFER HOURS INVALID"; //100003 Invalid [ReeferHours] value
    public static final String REEFER_HOURS_MISSING = "REEFER HOURS MISSING"; //100003 [ReeferHours] is missing
    public static final String TRAILER_ID_INVALID = "TRAILER ID INVALID"; //100003 Invalid [TrailerId] value
    public static final String TRAILER_ID_MISSING = "TRAILER ID MISSING"; //100003 [TrailerId] is missing
    public static final String JOBID_INVALID = "JOBID INVALID"; //100003 Invalid [JobID] value
    public static final String JOBID_MISSING = "JOBID MISSING"; //100003 [JobID] is missing
    /**
     * DEPARTMENTNUMBER here and DEPARTMENTNO further down are separate texts, and neither contains
     * the other; EMPLOYEENUMBER and EMPLOYEENO split the same way.
     */
    public static final String DEPARTMENTNUMBER_INVALID = "DEPARTMENTNUMBER INVALID"; //100003 Invalid [DepartmentNumber] value
    public static final String DEPARTMENTNUMBER_MISSING = "DEPARTMENTNUMBER MISSING"; //100003 [DepartmentNumber] is missing
    public static final String UNIT_ID_INVALID = "UNIT ID INVALID"; //100003 Invalid [UnitID] value
    public static final String UNIT_ID_MISSING = "UNIT ID MISSING"; //100003 [UnitID] is missing
    public static final String EMPLOYEENUMBER_INVALID = "EMPLOYEENUMBER INVALID"; //100003 Invalid [EmployeeNumber] value
    public static final String EMPLOYEENUMBER_MISSING = "EMPLOYEENUMBER MISSING"; //100003 [EmployeeNumber] is missing
    public static final String VEHICLENUMBER_INVALID = "VEHICLENUMBER INVALID"; //100003 Invalid [VehicleNumber] value
    public static final String VEHICLENUMBER_MISSING = "VEHICLENUMBER MISSING"; //100003 [VehicleNumber] is missing
    /**
     * LICENSENUMBER INVALID here and LICENSE NUMBER INVALID further down differ by one space, as
     * do their names by one underscore; equals tells them apart, and LICENSENO INVALID is a third
     * form.
     */
    public static final String LICENSENUMBER_INVALID = "LICENSENUMBER INVALID"; //100003 Invalid [LicenseNumber] value
    public static final String LICENSENUMBER_MISSING = "LICENSENUMBER MISSING"; //100003 [LicenseNumber] is missing
    public static final String ENCRYPTION_TYPE_INVALID = "ENCRYPTION TYPE INVALID"; //100003 Invalid Encryption Type
    /**
     * The three host setting texts share the HOST prefix and the NOT SET suffix, and the password
     * one joins USERPASSWORD although its name splits it.
     */
    public static final String HOST_MID_NOT_SET = "HOST MID NOT SET"; //100003 Host MID Not Set
    public static final String HOST_USERNAME_NOT_SET = "HOST USERNAME NOT SET"; //100003 Host UserName Not Set
    public static final String HOST_USER_PASSWORD_NOT_SET = "HOST USERPASSWORD NOT SET"; //100003 Host UserPassword Not Set
    /**
     * The value abbreviates INFO although the name spells it out; EBT TYPE INVALID, EBT TYPE NOT
     * ALLOWED and PLEASE SPECIFY EBT TYPE are separate EBT texts.
     */
    public static final String EBT_INFORMATION_INVALID = "EBT INFO INVALID"; //100003 EBT Information Invalid
    public static final String OVERRIDE_NOT_ALLOWED = "OVERRIDE NOT ALLOWED"; //100003 Override Not Allowed
    /**
     * FORM NOT FOUND, FORM ERROR and FORMAT ERROR are three values; FORMAT ERROR does not contain
     * FORM ERROR, but startsWith("FORM") catches all three.
     */
    public static final String FORM_NOT_FOUND = "FORM NOT FOUND";  // 100003 Form is not found
    public static final String MESSAGE_ERROR = "MESSAGE ERROR";
    public static final String TITLE_STRING_NOT_DEFINED = "TITLE STRING NOT DEFINED";  // 100003 Title string not defined
    /**
     * USERID is joined here and in USERID MISSING, so swapping the last word turns one into the
     * other.
     */
    public static final String USER_ID_INVALID = "USERID INVALID"; //100003 Invalid USER ID
    public static final String USER_ID_MISSING = "USERID MISSING"; //100003 [UserID] is missing
    public static final String CHARGE_TYPE_INVALID = "CHARGE TYPE INVALID"; //100003 Invalid Charge Type
    public static final String ENCRYPTION_FLAG_INVALID = "ENCRYPTION FLAG INVALID"; //100003 Invalid Encryption Flag
    public static final String CUSTOMER_TAX_ID_INVALID = "CUSTOMER TAX ID INVALID"; //100003 Invalid Customer Tax ID
    /**
     * Several fields pair an INVALID text with a NOT ALLOWED one that keeps the same leading
     * words, as AUTH CODE does here, and as TAX, VOUCHER, TABLE NUMBER, INSTALLMENTS and EBT TYPE
     * do.
     */
    public static final String AUTH_CODE_INVALID = "AUTH CODE INVALID"; //100003 Invalid Auth code
    /**
     * ITEMINDEX is joined in the missing, quantity and invalid texts; INDEX INVALID further down
     * is the tail of ITEMINDEX INVALID, so contains(INDEX_INVALID) is true for it too.
     */
    public static final String ITEM_INDEX_MISSING = "ITEMINDEX MISSING"; //100003 [ItemIndex] is missing
    public static final String ITEM_INDEX_QUANTITY_INVALID = "ITEMINDEX QUANTITY INVALID"; //100003 Invalid ItemIndex quantity
    /**
     * INVOICE INVALID is the tail of VAT INVOICE INVALID, so endsWith or contains on this value
     * matches both.
     */
    public static final String INVOICE_INVALID = "INVOICE INVALID"; //100003 Invalid Invoice Number
    /**
     * The by-reference texts keep REF.# with the period and the hash. The VOID and ADJUST values
     * add a second phrasing after a semicolon that spells REFERENCE out, so split(";") on the void
     * one gives VOID BY REF.# NOT SUPPORTED and VOID BY REFERENCE NOT SUPPORTED; the other three
     * hold only the short form.
     */
    public static final String INCREMENTAL_BY_REFERENCE_NOT_SUPPORTED = "INCREMENTAL BY REF.# NOT SUPPORTED"; //100003 Incremental by reference not supported
    public static final String VOID_BY_REFERENCE_NOT_SUPPORTED = "VOID BY REF.# NOT SUPPORTED;VOID BY REFERENCE NOT SUPPORTED"; //100003 Void By Reference Not Supported
    public static final String ADJUST_BY_REFERENCE_NOT_SUPPORTED = "ADJUST BY REF.# NOT SUPPORTED;ADJUST BY REFERENCE NOT SUPPORTED"; //100003 Adjust By Reference Not Supported
    public static final String POST_AUTH_BY_REFERENCE_NOT_SUPPORTED = "POSTAUTH BY REF.# NOT SUPPORTED"; //100003 PostAuth By Reference Not Supported
    public static final String TRANSACTION_ADJUSTMENT_BY_REFERENCE_NOT_SUPPORTED = "TRANSACTIONADJUSTMENT BY REF.# NOT SUPPORTED"; //100003 Transaction Adjustment By Reference Not Supported
    public static final String EXPIRY_DATE_PROMPT_INVALID = "EXPIRY DATE PROMPT INVALID"; //100003 Invalid Expiry Date Prompt
    public static final String CURRENCY_CODE_INVALID = "CURRENCY CODE INVALID"; //100003 Invalid CurrencyCode
    public static final String CURRENCY_EXPONENT_INVALID = "CURRENCY EXPONENT INVALID"; //100003 Invalid Currency Exponent
    public static final String COUNTRY_CODE_INVALID = "COUNTRY CODE INVALID"; //100003 Invalid CountryCode
    public static final String ECR_TRANSACTION_ID_INVALID = "ECRTRANSID INVALID"; //100003 Invalid ECR Transaction ID
    /**
     * Reference texts come in four wordings: REF NUMBER INVALID, NO REF NUMBER, REF NO MISSING and
     * REFERENCE INVALID; contains("REF NUMBER") matches the first two only.
     */
    public static final String REFERENCE_NUMBER_INVALID = "REF NUMBER INVALID"; //100003 Invalid Reference Number
    /**
     * FLEET PO NUMBER INVALID ends with this value, so endsWith(PO_NUMBER_INVALID) is true for the
     * fleet text too; PO NUMBER NOT SUPPORT keeps the same field words.
     */
    public static final String PO_NUMBER_INVALID = "PO NUMBER INVALID"; //100003 Invalid PO Number
    /**
     * INSTALLMENTS INVALID, INSTALLMENTS NOT ALLOWED and CURRENT INSTALLMENT NOT ALLOWED are
     * separate; the last uses the singular, so contains("INSTALLMENTS") misses it.
     */
    public static final String INSTALLMENTS_INVALID = "INSTALLMENTS INVALID"; //100003 Invalid Installment Number
    /**
     * ENCRYPTION KEY SLOT INVALID and MAC KEY SLOT INVALID end with this value, so
     * endsWith(KEY_SLOT_INVALID) matches all three; KEY SLOT MISSING and KEY SLOT NOT ALLOWED are
     * further values.
     */
    public static final String KEY_SLOT_INVALID = "KEY SLOT INVALID"; //100003 Key Slot invalid
    public static final String SECURE_TYPE_INVALID = "SECURE TYPE INVALID"; //100003 Invalid Secure Type
    /**
     * KEY TYPE INVALID is the tail of SOURCE KEY TYPE INVALID and DESTINATION KEY TYPE INVALID, so
     * a contains check on it hits both of those as well.
     */
    public static final String KEY_TYPE_INVALID = "KEY TYPE INVALID"; //100003 Invalid Key type
    public static final String KEY_TYPE_MISSING = "KEY TYPE MISSING"; //100003 Missing Key type
    /**
     * PINALGORITHM INVALID further down is a second value for the PIN algorithm, with opposite
     * word order and joined spelling; neither contains the other.
     */
    public static final String INVALID_PIN_ALGORITHM = "INVALID PIN ALGORITHM"; //100003 Invalid PIN Algorithm
    public static final String NULL_PIN_INVALID = "NULLPIN INVALID"; //100003 Invalid Null PIN
    /**
     * FLAG INVALID is the tail of many values, among them the upload, VAS, tip request, token
     * request, no show and SIGNFLAG texts, so only equals singles out this plain case.
     */
    public static final String FLAG_INVALID = "FLAG INVALID"; //100003 Invalid flag
    public static final String DEPARTMENT_NO_INVALID = "DEPARTMENTNO INVALID"; //100003 Invalid Department No
    public static final String DEPARTMENT_NO_MISSING = "DEPARTMENTNO MISSING"; //100003 [DepartmentNo] is missing
    public static final String EMPLOYEE_NO_INVALID = "EMPLOYEENO INVALID"; //100003 Invalid Employee No
    public static final String EMPLOYEE_NO_MISSING = "EMPLOYEENO MISSING"; //100003 [EmployeeNo] is missing
    public static final String LICENSE_NO_INVALID = "LICENSENO INVALID"; //100003 Invalid License No
    public static final String CONTINUES_SCREEN_INVALID = "CONTINUESSCREEN INVALID"; //100003 Invalid Continuous Screen
    public static final String LICENSENO_MISSING = "LICENSENO MISSING"; //100003 [LicenseNo] is missing
    public static final String RETURN_REASON_INVALID = "RETURNREASON INVALID"; //100003 Invalid return reason
    /**
     * The original date and time fields each have a NOT SUPPORTED and an INVALID text with joined
     * names, as ORIGEXPIRYDATE and ORIGPAN do further down; ORIGSETTLEMENTDATE uses VALUE INVALID
     * instead.
     */
    public static final String ORIGINAL_TRANSACTION_DATE_NOT_SUPPORTED = "ORIGTRANSDATE NOT SUPPORTED"; //100003 OrigTransDate not supported
    public static final String ORIGINAL_TRANSACTION_DATE_INVALID = "ORIGTRANSDATE INVALID"; //100003 Invalid OrigTransDate
    /**
     * DATEFORMAT INVALID, a value further down, is the tail of both INDATE and OUTDATE format
     * texts, so endsWith on it matches all three; OUTDATE IS LESS THAN INDATE is a separate value.
     */
    public static final String INDATE_DATE_FORMAT_INVALID = "INDATE DATEFORMAT INVALID"; //100003 Invalid indateformat
    public static final String OUTDATE_DATE_FORMAT_INVALID = "OUTDATE DATEFORMAT INVALID"; //100003 Invalid outdateformat
    public static final String TIMESTAMP_INVALID = "TIMESTAMP INVALID"; //100003 Invalid timestamp
    public static final String ORIGINAL_TRANSACTION_TIME_NOT_SUPPORTED = "ORIGTRANSTIME NOT SUPPORTED"; //100003 OrigTransTime not supported
    public static final String ORIGINAL_TRANSACTION_TIME_INVALID = "ORIGTRANSTIME INVALID"; //100003 Invalid origtranstime
    /**
     * Signature texts include SIGN INVALID, GETSIGN INVALID, SIGN NOT ALLOWED, SIGN UPLOAD
     * INVALID, SIGNFLAG INVALID and UNSUPPORT SIGNATURE; GETSIGN INVALID ends with this value, so
     * endsWith(SIGN_INVALID) matches both.
     */
    public static final String SIGN_INVALID = "SIGN INVALID"; //100003 Invalid sign
    public static final String GET_SIGN_INVALID = "GETSIGN INVALID"; //100003 Invalid get sign invalid
    public static final String GUEST_NUMBER_NOT_ALLOWED = "GUEST NUMBER NOT ALLOWED"; // <100003>Guest Number is not allowed.
    /**
     * The value carries no {transtype} token; it is fixed text, so no type name can be read from
     * it. TRANS TYPE NULL shares the TRANS TYPE start, so startsWith("TRANS TYPE") matches either.
     */
    public static final String TRANSACTION_TYPE_NOT_SUPPORTED = "TRANS TYPE NOT SUPPORTED";// <100003>Transaction Type {transtype} is not supported.
    /**
     * FSA texts include this one, FSA NOT SUPPORT, FORCEFSA VALUE INVALID, FSA AMOUNT TOO LARGE
     * and FSA AMOUNT EXCEED LIMIT; the last two share FSA AMOUNT but end differently.
     */
    public static final String NOT_ACCEPT_FSA_CARD = "NOT ACCEPT FSA CARD";//100003 not Accept FSA card"
    public static final String FSA_NOT_SUPPORT ="FSA NOT SUPPORT";//100003 fsa not support"
    public static final String EDC_MISSING ="EDC MISSING";//100003 edc missing"
    public static final String COMMERCIAL_NOT_ALLOWED = "COMMERCIAL NOT ALLOWED";  //100003 commercial is not allowed
    public static final String FREIGHT_AMOUNT_INVALID = "FREIGHT AMOUNT INVALID";  //100003 Freight amount is invalid
    public static final String DUTY_AMOUNT_INVALID = "DUTY AMOUNT INVALID";  //100003 Duty amount is invalid
    public static final String INPUT_DATA_INVALID = "INPUT DATA INVALID";  //100003 input data is invalid
    public static final String FILE_TYPE_INVALID = "FILE TYPE INVALID";  //100003 File Type invalid
    public static final String FULL_INTEGRATION_ONLY = "FULL INTEGRATION ONLY";  //100003 Full integration only
    public static final String SEMI_INTEGRATION_ONLY = "SEMI INTEGRATION ONLY";  //100003 semi integration only
    public static final String PO_NUMBER_NOT_SUPPORT = "PO NUMBER NOT SUPPORT";  //100003 po number not support
    public static final String ROOM_AMOUNT_INVALID = "ROOM AMOUNT INVALID";  //100003 room amount is invalid
    public static final String CASH_BACK_INVALID = "CASH BACK INVALID";  //100003 cash back is invalid
    public static final String ROOM_TAX_INVALID = "ROOM TAX INVALID";  //100003 room tax is invalid
    public static final String LOCAL_TAX_INVALID = "LOCAL TAX INVALID";  //100003 local tax is invalid
    public static final String NATIONAL_TAX_INVALID = "NATIONAL TAX INVALID";  //100003 national tax is invalid
    /**
     * The name spells AMOUNT while the value uses AMT, as VAT TAX AMT INVALID, ALTERNATE TAX AMT
     * INVALID and the OVER TOTAL AMT texts do, so a value rebuilt from its name comes out wrong.
     */
    public static final String DISCOUNT_AMOUNT_INVALID = "DISCOUNT AMT INVALID";  //100003 discount amount if invalid
    public static final String RESTRICTION_CODE_INVALID = "RESTRICTION CODE INVALID";  //100003 restriction code is invalid
    public static final String DESTINATION_ZIP_CODE_INVALID = "DESTINATION ZIP CODE INVALID";  //100003 destination zip code is invalid
    public static final String SUMMARY_COMMODITY_CODE_INVALID = "SUMMARY COMMODITY CODE INVALID";  //100003 summary commodity code is invalid
    public static final String SHIP_FROM_ZIP_CODE_INVALID = "SHIP FROM ZIP CODE INVALID";  //100003 ship from zip code is invalid
    public static final String CUSTOMER_DATA_MISSING = "CUSTOMERDATA MISSING";  //100003 customer data is missing
    public static final String CUSTOMER_DATA_INVALID = "CUSTOMERDATA INVALID";  //100003 customer data is invalid
    /**
     * From here the product, quantity, unit price, unit of measure, fleet PO number and barcode
     * type fields come in MISSING and INVALID pairs, so PRODUCT CODE MISSING becomes PRODUCT CODE
     * INVALID by swapping the last word.
     */
    public static final String PRODUCT_CODE_MISSING = "PRODUCT CODE MISSING";  //100003 product code is missing
    public static final String PRODUCT_CODE_INVALID = "PRODUCT CODE INVALID";  //100003 product code is invalid
    public static final String PRODUCT_AMOUNT_MISSING = "PRODUCT AMOUNT MISSING";  //100003 product amount is missing
    public static final String PRODUCT_AMOUNT_INVALID = "PRODUCT AMOUNT INVALID";  //100003 product amount is invalid
    public static final String QUANTITY_MISSING = "QUANTITY MISSING"; //100003 Quantity is missing
    public static final String QUANTITY_INVALID = "QUANTITY INVALID";  //100003 Quantity is invalid
    public static final String UNIT_PRICE_MISSING = "UNIT PRICE MISSING";  //100003 Unit Price is missing
    public static final String UNIT_PRICE_INVALID = "UNIT PRICE INVALID"; //100003 Unit Price is invalid
    public static final String UNIT_OF_MEASURE_MISSING = "UNIT OF MEASURE MISSING";  //100003 unit of measure is missing
    public static final String UNIT_OF_MEASURE_INVALID = "UNIT OF MEASURE INVALID";  //100003 unit of measure is invalid
    public static final String FLEET_PO_NUMBER_MISSING = "FLEET PO NUMBER MISSING";  //100003 fleet po number is missing
    public static final String FLEET_PO_NUMBER_INVALID = "FLEET PO NUMBER INVALID";  //100003 fleet po number is invalid
    public static final String BARCODE_TYPE_MISSING = "BARCODE TYPE MISSING";  //100003 barcode type is missing
    public static final String BARCODE_TYPE_INVALID = "BARCODE TYPE INVALID";  //100003 barcode type is invalid
    public static final String BARCODE_DATA_INVALID = "BARCODE DATA INVALID";  //100003 barcode data is invalid
    public static final String GUEST_NUMBER_INVALID = "GUEST NUMBER INVALID";  //100003 guest number is invalid
    public static final String BARCODE_DATA_LENGTH_EXCEEDS_LIMIT = "BARCODE DATA LENGTH EXCEEDS LIMIT";  //100003 barcode data length exceeds limit
    /**
     * DATE INVALID is the tail of the pickup, return, order, transaction, check-in and check-out
     * date texts, so contains(DATE_INVALID) is true for all of them; use equals for the plain
     * case.
     */
    public static final String DATE_INVALID = "DATE INVALID";  //100003 date is invalid
    /**
     * TIP REQUEST FLAG INVALID does not contain TIP INVALID, because REQUEST FLAG sits between the
     * words; TIP NOT ALLOWED is a third tip value.
     */
    public static final String TIP_INVALID = "TIP INVALID";  //100003 tip is invalid
    public static final String ITEM_INDEX_INVALID = "ITEMINDEX INVALID";  //100003 Item index  is invalid
    public static final String NO_IMAGE_NAME = "NO IMAGE NAME";
    public static final String DUP_CHECK_INVALID = "DUP CHECK INVALID";//  dupCheck invalid
    public static final String NO_FLAG = "NO FLAG";
    /**
     * PAN MISMATCH, ACCOUNT MISMATCH and LODGING DATA MISMATCH all end in MISMATCH, so
     * endsWith("MISMATCH") catches the three.
     */
    public static final String PAN_MISMATCH = "PAN MISMATCH";
    /**
     * EMVData is in mixed case, so an all-capitals version fails under equals; the value ends with
     * ENCRYPTION ERROR, so endsWith(ENCRYPTION_ERROR) matches it.
     */
    public static final String EMV_DATA_ENCRYPTION_ERROR = "EMVData ENCRYPTION ERROR";
    /**
     * EXP DATE MISSING, EXP DATE INVALID and EXP DATE NOT ALLOWED all start with EXP DATE; EXPIRY
     * DATE PROMPT INVALID and the ORIGEXPIRYDATE texts spell it differently and do not.
     */
    public static final String EXP_DATE_MISSING = "EXP DATE MISSING";
    public static final String GOOGLE_SMART_TAP_NOT_SUPPORTED = "GOOGLE SMART TAP NOT SUPPORTED"; // <100003>google smart tap is not supported.
    public static final String UNSUPPORTED_BATCH_NUMBER = "UNSUPPORTED BATCH NUMBER";
    public static final String OFFSIZE_OVERLENGTH = "OFFSIZE OVERLENGTH"; // Offset+Offsize overlength
    public static final String EXP_DATE_INVALID = "EXP DATE INVALID"; // expDate is invalid
    public static final String EXP_DATE_NOT_ALLOWED = "EXP DATE NOT ALLOWED"; // exp date is not allowed
    /**
     * LEN is spaced in MIN LEN INVALID and MAX LEN INVALID, joined in MINLEN EXCEED MAXLEN,
     * spelled out in the two LENGTH NOT ALLOWED texts, and joined with PIN in PINMINLEN and
     * PINMAXLEN; copy each as written.
     */
    public static final String MIN_LENGTH_EXCEED_MAXLEN = "MINLEN EXCEED MAXLEN"; // minLen should not be greater than maxLen
    public static final String MIN_LENGTH_INVALID = "MIN LEN INVALID";
    public static final String MAX_LENGTH_INVALID = "MAX LEN INVALID";
    public static final String MIN_LENGTH_NOT_ALLOWED = "MIN LENGTH NOT ALLOWED"; // minLen is not allowed
    public static final String MAX_LENGTH_NOT_ALLOWED = "MAX LENGTH NOT ALLOWED"; // maxLen is not allowed
    public static final String EWIC_ITEM_LIMIT_EXCEEDED = "EWIC ITEM LIMIT EXCEEDED";
    /**
     * The COF INITIATOR texts are in capitals, but CoF INDICATOR INVALID has a lower-case o, so
     * matching it with an all-capitals COF needs equalsIgnoreCase.
     */
    public static final String COF_INITIATOR_MISSING =  "COF INITIATOR MISSING"; //CoF initiator role missing
    public static final String MESSAGE_FORMAT_INVALID = "MESSAGE FORMAT INVALID"; //Message Format Invalid
    /**
     * FLEET PRODUCT DATA MISSING further down pairs with this text; pass-through data is written
     * PASSTHRUDATA as one word in the fleet, FSA and plain values.
     */
    public static final String FLEET_PRODUCT_DATA_NOT_ALLOWED =  "FLEET PRODUCT DATA NOT ALLOWED"; //Fleet data is not allowed
    public static final String FLEET_PASS_THRU_DATA_NOT_ALLOWED = "FLEET PASSTHRUDATA NOT ALLOWED"; //passthrudata not allowed
    /**
     * ADDRESS and ZIP CODE each have a NOT ALLOWED and an INVALID text; ZIP CODE INVALID is also
     * the tail of DESTINATION ZIP CODE INVALID and SHIP FROM ZIP CODE INVALID.
     */
    public static final String ADDRESS_NOT_ALLOWED = "ADDRESS NOT ALLOWED"; //address not allowed
    public static final String ZIP_CODE_NOT_ALLOWED = "ZIP CODE NOT ALLOWED"; //zip code not allowed
    public static final String HMAC_ENCRYPTION_MODE_INVALID = "HMAC ENCRYPTION MODE INVALID"; // HMAC encryption mode invalid
    public static final String ENCRYPTION_BITMAP_INVALID = "ENCRYPTION BITMAP INVALID"; // encryption bitmap invalid
    /**
     * AMOUNT TOO LARGE is the tail of FSA AMOUNT TOO LARGE and FUEL AMOUNT TOO LARGE, so
     * endsWith(AMOUNT_TOO_LARGE) is true for all three, while PRINT DATA TOO LARGE does not match.
     */
    public static final String AMOUNT_TOO_LARGE = "AMOUNT TOO LARGE";
    public static final String TABLE_NUMBER_NOT_ALLOWED = "TABLE NUMBER NOT ALLOWED";
    public static final String EBT_TYPE_NOT_ALLOWED = "EBT TYPE NOT ALLOWED";
    public static final String EBT_TYPE_INVALID = "EBT TYPE INVALID";
    public static final String ADDRESS_INVALID = "ADDRESS INVALID";
    public static final String ZIP_CODE_INVALID = "ZIP CODE INVALID";
    public static final String STATE_CODE_INVALID = "STATE CODE INVALID";
    public static final String CITY_INVALID = "CITY INVALID";
    public static final String CASH_BACK_NOT_ALLOWED = "CASH BACK NOT ALLOWED";
    public static final String TIP_NOT_ALLOWED = "TIP NOT ALLOWED";
    /**
     * The room and folio texts keep the hash sign, and the hyphens in CHECK-IN and CHECK-OUT below
     * belong to their values; ROOMNO INVALID further down is a separate value without the hash.
     */
    public static final String ROOM_INVALID = "ROOM# INVALID";
    public static final String FOLIO_INVALID = "FOLIO# INVALID";
    public static final String CHECK_IN_DATE_INVALID = "CHECK-IN DATE INVALID";
    public static final String CHECK_OUT_DATE_INVALID = "CHECK-OUT DATE INVALID";
    public static final String INPUT_TYPE_INVALID = "INPUT TYPE INVALID";
    public static final String EXT_PIN_PAD_NOT_SUPPORTED = "EXT PIN PAD NOT SUPPORTED"; // <100003>External pin pad not supported.

    /**
     * INDEX INVALID is the tail of ITEMINDEX INVALID, DESTINATION KEY INDEX INVALID and SOURCE KEY
     * INDEX INVALID, so only equals singles out this plain case.
     */
    public static final String INDEX_INVALID = "INDEX INVALID";
    /**
     * FORCEFSA here and FORCECC further down both end in VALUE INVALID; only the joined word
     * before VALUE tells them apart.
     */
    public static final String FORCE_FSA_VALUE_INVALID = "FORCEFSA VALUE INVALID";
    public static final String FSA_PASS_THRU_DATA_INVALID = "FSA PASSTHRUDATA INVALID";
    public static final String FSA_PASS_THRU_DATA_MISSING = "FSA PASSTHRUDATA MISSING";
    public static final String PASS_THRUDATA_INVALID = "PASSTHRUDATA INVALID";
    /**
     * ME TYPE NOT ALLOWED, ME TYPE INVALID, ME MODE INVALID and ME MODE NOT SUPPORT are separate;
     * the mode pair ends in NOT SUPPORT without ED.
     */
    public static final String ME_TYPE_NOT_ALLOWED = "ME TYPE NOT ALLOWED";
    public static final String ME_TYPE_INVALID = "ME TYPE INVALID";
    public static final String SHOW_COMMAND_INVALID = "SHOWCOMMAND INVALID";
    public static final String RESPONSE_LENGTH_EXCEEDED = "RESPONSE LENGTH EXCEEDED";
    /**
     * Two phrasings joined by a semicolon; split(";") gives NOT SUPPORTED IN OFFLINE MODE and Not
     * Supported in OFFLINE MODE, which differ only in case, so equalsIgnoreCase between the halves
     * is true while equals is false.
     */
    public static final String NOT_SUPPORTED_IN_OFFLINE_MODE = "NOT SUPPORTED IN OFFLINE MODE;Not Supported in OFFLINE MODE";
    public static final String RENTAL_PROGRAM_TYPE_INVALID = "RENTAL PROGRAM TYPE INVALID";
    public static final String NO_DATA = "NO DATA";
    public static final String UNSUPPORT_COMMAND = "UNSUPPORT COMMAND";

    public static final String INPUT_TEXT_TITLE_NOT_ALLOWED = "INPUT TEXT TITLE NOT ALLOWED";
    /**
     * The three destination key texts cover index, value and type and the two source key texts
     * cover type and index; startsWith("DESTINATION KEY") matches exactly the three destination
     * values.
     */
    public static final String DESTINATION_KEY_INDEX_INVALID = "DESTINATION KEY INDEX INVALID";
    public static final String DESTINATION_KEY_VALUE_INVALID = "DESTINATION KEY VALUE INVALID";
    public static final String SOURCE_KEY_TYPE_INVALID = "SOURCE KEY TYPE INVALID";
    public static final String SOURCE_KEY_INDEX_INVALID = "SOURCE KEY INDEX INVALID";
    public static final String ENCRYPTION_KEY_SLOT_INVALID = "ENCRYPTION KEY SLOT INVALID";
    public static final String PADDING_CHAR_INVALID = "PADDING CHAR INVALID";
    public static final String ROUTING_NUMBER_INVALID = "ROUTING NUMBER INVALID";
    public static final String CONFIGURATION_TYPE_INVALID = "CONFIGURATION TYPE INVALID";
    public static final String FSA_AMOUNT_TOO_LARGE = "FSA AMOUNT TOO LARGE";
    public static final String EMV_KERNEL_INVALID = "EMV KERNEL INVALID";
    /**
     * CONTACT ENTRY FLAG INVALID, CONTACT EMV ENTRY FLAG INVALID and CONTACTLESS ENTRY FLAG
     * INVALID all start with CONTACT; contains("CONTACT ENTRY") matches only this one, because
     * CONTACTLESS continues with LESS.
     */
    public static final String CONTACT_ENTRY_FLAG_INVALID = "CONTACT ENTRY FLAG INVALID";
    public static final String CONTACT_EMV_ENTRY_FLAG_INVALID = "CONTACT EMV ENTRY FLAG INVALID";
    public static final String FALLBACK_TO_SWIPE_NOT_ALLOWED = "FALLBACK TO SWIPE NOT ALLOWED";
    public static final String MANUAL_ENTRY_DISABLED = "MANUAL ENTRY DISABLED";
    public static final String SWIPE_FLAG_DISABLED = "SWIPE FLAG DISABLED";
    /**
     * This one-word value is the start of each fallback text here, such as FALLBACK TO SWIPE NOT
     * ALLOWED and FALLBACK INSERT ENTRY FLAG INVALID, so startsWith(FALLBACK) is true for all of
     * them and only equals isolates it.
     */
    public static final String FALLBACK = "FALLBACK";
    public static final String NO_REFERENCE_NUMBER = "NO REF NUMBER";
    public static final String NO_OFFSET = "NO OFFSET";
    /**
     * KEY NOT EXIST, SIGNATURE FILE NOT EXIST and BATCH NUMBER NOT EXIST end in NOT EXIST, while
     * FILE NOT FOUND and FORM NOT FOUND use NOT FOUND for absent items.
     */
    public static final String KEY_NOT_EXIST = "KEY NOT EXIST";
    public static final String MAC_KEY_SLOT_INVALID = "MAC KEY SLOT INVALID";
    public static final String MAC_WORK_MODE_INVALID = "MAC WORK MODE INVALID";
    public static final String SPECIAL_PROGRAM_INVALID = "SPECIAL PROGRAM INVALID";
    public static final String SIGNATURE_VERIFICATION_FAILED = "SIGNATURE VERIFICATION FAILED";
    public static final String SIGNATURE_FILE_NOT_EXIST = "SIGNATURE FILE NOT EXIST";
    public static final String EMPTY_BATCH_REPORT_LIST = "EMPTY BATCH REPORT LIST";
    public static final String PIN_MIN_LENGTH_EXCEED_PIN_MAX_LENGTH = "PIN MIN LEN EXCEED PIN MAX LEN";
    public static final String VAS_FLAG_INVALID = "VAS FLAG INVALID";
    /**
     * GLOBALUID also appears after the colon in the FILTER PARAMETER COLLISION value further down,
     * so contains("GLOBALUID") matches that text too.
     */
    public static final String GATEWAY_ID_INVALID = "GATEWAYID INVALID";
    public static final String REFERENCE_INVALID = "REFERENCE INVALID";
    public static final String STATEMENT_DESCRIPTOR_INVALID = "STATEMENT DESCRIPTOR INVALID";
    public static final String PURCHASE_TYPE_INVALID = "PURCHASE TYPE INVALID";
    /**
     * VAT TAX AMT INVALID and VAT TAX RATE INVALID share VAT TAX; VAT INVOICE INVALID does not, so
     * startsWith("VAT TAX") matches only the first two.
     */
    public static final String VAT_TAX_AMOUNT_INVALID = "VAT TAX AMT INVALID";
    public static final String VAT_TAX_RATE_INVALID = "VAT TAX RATE INVALID";
    public static final String GLOBAL_UID_INVALID = "GLOBALUID INVALID";
    public static final String DESTINATION_KEY_TYPE_INVALID = "DESTINATION KEY TYPE INVALID";
    public static final String PIN_MAX_LENGTH_INVALID = "PINMAXLEN INVALID";
    public static final String PIN_MIN_LENGTH_INVALID = "PINMINLEN INVALID";
    public static final String PIN_ALGORITHM_INVALID = "PINALGORITHM INVALID";
    public static final String TRANSACTION_TYPE_NULL = "TRANS TYPE NULL"; // transaction type is null.
    public static final String REQUEST_LENGTH_INVALID = "REQUESTLEN INVALID";
    /**
     * The plus sign and singleIndex sit inside the quotes, so they are literal text: the value is
     * exactly CANNOT FIND INDEX + singleIndex, 31 characters, partly in lower case.
     */
    public static final String CANNOT_FIND_INDEX_SINGLE_INDEX = "CANNOT FIND INDEX + singleIndex"; // <100003>cannot find index + singIndex
    public static final String ROOM_NO_INVALID = "ROOMNO INVALID";
    public static final String ROOM_RATE_INVALID = "ROOMRATE INVALID";
    public static final String GUEST_NAME_INVALID = "GUESTNAME INVALID";
    /**
     * Pickup and return fields each have an INVALID text built as PICKUP or RETURN, the field,
     * then INVALID, so PICKUP CITY INVALID and RETURN CITY INVALID differ only in the first word;
     * RETURN MILES INVALID has no pickup counterpart.
     */
    public static final String PICKUP_LOCATION_INVALID = "PICKUP LOCATION INVALID";
    public static final String PICKUP_CITY_INVALID = "PICKUP CITY INVALID";
    public static final String PICKUP_STATE_INVALID = "PICKUP STATE INVALID";
    public static final String PICKUP_COUNTRY_INVALID = "PICKUP COUNTRY INVALID";
    public static final String PICKUP_DATE_INVALID = "PICKUP DATE INVALID";
    public static final String RETURN_LOCATION_INVALID = "RETURN LOCATION INVALID";
    public static final String RETURN_CITY_INVALID = "RETURN CITY INVALID";
    public static final String RETURN_STATE_INVALID = "RETURN STATE INVALID";
    public static final String RETURN_COUNTRY_INVALID = "RETURN COUNTRY INVALID";
    public static final String RETURN_DATE_INVALID = "RETURN DATE INVALID";
    public static final String RETURN_MILES_INVALID = "RETURN MILES INVALID";
    public static final String RENTAL_DURATION_INVALID = "RENTAL DURATION INVALID";
    /**
     * The name puts MILES first, but the value reads ALLOCATED MILES INVALID; compare against the
     * value.
     */
    public static final String MILES_ALLOCATED_INVALID = "ALLOCATED MILES INVALID";
    /**
     * The scanner and both camera entry texts end in ENTRY FLAG INVALID, while SCANNER READER
     * INVALID does not; FRONT and REAR camera values differ only in the first word.
     */
    public static final String SCANNER_ENTRY_FLAG_INVALID = "SCANNER ENTRY FLAG INVALID";
    public static final String SCANNER_READER_INVALID = "SCANNER READER INVALID";
    public static final String FRONT_CAMERA_ENTRY_FLAG_INVALID = "FRONT CAMERA ENTRY FLAG INVALID";
    public static final String REAR_CAMERA_ENTRY_FLAG_INVALID = "REAR CAMERA ENTRY FLAG INVALID";
    /**
     * TIMEOUT INVALID covers a bad value and NO TIMEOUT its absence; they share no prefix, so each
     * needs its own check.
     */
    public static final String TIMEOUT_INVALID = "TIMEOUT INVALID";
    public static final String TICKET_NUMBER_INVALID = "TICKET NUMBER INVALID";
    public static final String NO_TIMEOUT = "NO TIMEOUT"; // <100003>Missing Timeout.
    public static final String FLEET_PROMPT_CODE_INVALID = "FLEETPROMPTCODE INVALID";
    /**
     * Scanner problems use several wordings: SCANNER NOT FOUND, SCANNER NOT OPEN, NOT SUPPORT
     * SCANNER, SCANNER PROP WRONG and SCANNER READER INVALID; startsWith("SCANNER") misses NOT
     * SUPPORT SCANNER.
     */
    public static final String SCANNER_NOT_OPEN = "SCANNER NOT OPEN";//Scanner is not open.
    public static final String NOT_SUPPORT_SCANNER = "NOT SUPPORT SCANNER";//unsupport scanner
    public static final String TRANSACTION_NOT_ALLOWED = "TRANS# NOT ALLOWED";
    public static final String TIP_REQUEST_FLAG_INVALID = "TIP REQUEST FLAG INVALID";
    public static final String REFERENCE_NO_MISSING = "REF NO MISSING";
    public static final String BUTTON_TYPE_INVALID = "BUTTON TYPE INVALID";
    /**
     * SAF NOT VALID uses NOT VALID rather than INVALID, so endsWith("INVALID") misses it though it
     * matches SAF INDICATOR INVALID and SAF MODE VALUE INVALID.
     */
    public static final String SAF_NOT_VALID = "SAF NOT VALID";
    /**
     * LEVEL3 texts include LEVEL3 FORMAT INVALID, LEVEL3 DATA INVALID, LEVEL3 MANDATORY FIELD
     * MISSING and the sentence-cased card type text ending in LEVEL3, which startsWith("LEVEL3")
     * misses.
     */
    public static final String LEVEL3_FORMAT_INVALID = "LEVEL3 FORMAT INVALID";
    /**
     * Mixed case with two phrasings split by a semicolon; split(";") gives Please See Phone and
     * See Phone, and endsWith("See Phone") holds for both halves.
     */
    public static final String PLEASE_SEE_PHONE = "Please See Phone;See Phone";
    public static final String KEY_SLOT_MISSING = "KEY SLOT MISSING";
    public static final String VISA_CARD_ONLY = "VISA CARD ONLY";
    /**
     * IS sits before MISSING here, unlike the plain field-then-MISSING form used elsewhere; TOKEN
     * INVALID, TOKEN NOT SUPPORTED and TOKEN TOO LONG are separate token values.
     */
    public static final String TOKEN_IS_MISSING = "TOKEN IS MISSING";
    public static final String NO_TRANSACTION_IN_DATABASE = "NO TRANSACTION IN DATABASE";
    public static final String VISA_MASTERCARD_ONLY = "VISA/MASTERCARD ONLY";
    /**
     * ENCRYPTION ERROR, ENCRYPTION NOT SUPPORTED, ENCRYPTION FOR INT. PED ONLY and the ENCRYPTION
     * TYPE, FLAG, BITMAP and KEY SLOT texts start with ENCRYPTION; HMAC ENCRYPTION MODE INVALID
     * does not.
     */
    public static final String ENCRYPTION_ERROR = "ENCRYPTION ERROR";
    public static final String KEY_SLOT_NOT_ALLOWED = "KEY SLOT NOT ALLOWED";
    /**
     * REMOVE CARD FIRST is the tail of NEED REMOVE CARD FIRST further down, so endsWith or
     * contains on this value matches both; only equals tells them apart.
     */
    public static final String REMOVE_CARD_FIRST = "REMOVE CARD FIRST"; // Remove card first
    public static final String SCANNER_PROP_WRONG = "SCANNER PROP WRONG";
    public static final String LODGING_FORMAT_INVALID = "LODGING FORMAT INVALID";
    public static final String LODGING_DATA_MISMATCH = "LODGING DATA MISMATCH";
    public static final String LEVEL3_DATA_INVALID = "LEVEL3 DATA INVALID";
    /**
     * This value and ORIGINAL TRANSACTION IDENTIFIER INVALID spell every word out, unlike the
     * joined ORIG texts, and swapping the last word turns one into the other.
     */
    public static final String ORIGINAL_TRANSACTION_IDENTIFIER_MISSING = "ORIGINAL TRANSACTION IDENTIFIER MISSING";
    public static final String ONLY_RETAIL_SUPPORT = "ONLY RETAIL SUPPORT";
    public static final String CONTACTLESS_ENTRY_FLAG_INVALID = "CONTACTLESS ENTRY FLAG INVALID";
    public static final String PCI_VIOLATION = "PCI VIOLATION";//PCI violation
    public static final String ONLINE_RESULT_INVALID = "ONLINE RESULT INVALID";//Invalid onlineresult
    public static final String REPORT_STATUS_FLAG_INVALID = "REPORT STATUS FLAG INVALID";
    public static final String TOKEN_NOT_SUPPORTED = "TOKEN NOT SUPPORTED";
    public static final String TOKEN_TOO_LONG = "TOKEN TOO LONG";
    public static final String RETURN_REASON_NOT_SUPPORTED = "RETURNREASON NOT SUPPORTED";
    public static final String DATE_FORMAT_INVALID = "DATEFORMAT INVALID";
    public static final String FUEL_AMOUNT_NOT_ALLOWED = "FUEL AMOUNT NOT ALLOWED";//Fuel amount is not allowed
    public static final String FUEL_AMOUNT_TOO_LARGE = "FUEL AMOUNT TOO LARGE";
    public static final String CUSTOMER_CODE_NOT_ALLOWED = "CUSTOMER CODE NOT ALLOWED";
    public static final String CUSTOMER_CODE_INVALID = "CUSTOMER CODE INVALID";
    public static final String PHONE_NUMBER_INVALID = "PHONE NUMBER INVALID";
    public static final String EMAIL_INVALID = "EMAIL INVALID";
    /**
     * ITEM AMOUNT, ITEM CODE and ITEM TYPE keep ITEM apart with a space, unlike the joined
     * ITEMINDEX texts.
     */
    public static final String ITEM_AMOUNT_INVALID = "ITEM AMOUNT INVALID";
    public static final String ITEM_CODE_INVALID = "ITEM CODE INVALID";
    public static final String ZIP_CODE_PROMPT_INVALID = "ZIP CODE PROMPT INVALID";
    public static final String ITEM_TYPE_INVALID = "ITEM TYPE INVALID";
    /**
     * MERCHANT FEE INVALID, MERCHANT FEE NOT ALLOWED and MERCHANT FEE ONLY FOR CB all start with
     * MERCHANT FEE, so startsWith matches the three.
     */
    public static final String MERCHANT_FEE_INVALID = "MERCHANT FEE INVALID";
    public static final String VOUCHER_INVALID = "VOUCHER INVALID";
    /**
     * TAX INVALID is the tail of ROOM TAX INVALID, LOCAL TAX INVALID and NATIONAL TAX INVALID, but
     * not of TAX AMOUNT INVALID, where AMOUNT sits between the words.
     */
    public static final String TAX_INVALID = "TAX INVALID";
    public static final String CVV_NOT_ALLOWED = "CVV NOT ALLOWED";
    public static final String SIGN_NOT_ALLOWED = "SIGN NOT ALLOWED";
    public static final String TAX_EXEMPT_ID_INVALID = "TAX EXEMPT ID INVALID";
    public static final String TAX_EXEMPT_ID_NOT_ALLOWED = "TAX EXEMPT ID NOT ALLOWED";
    /**
     * TOKEN SN TOO LONG does not contain TOKEN TOO LONG, since SN sits between the words; TOKEN SN
     * NOT SUPPORTED is its pair.
     */
    public static final String TOKEN_SN_TOO_LONG = "TOKEN SN TOO LONG";
    /**
     * ACCOUNT INVALID, ACCOUNT MISMATCH and ACCT# NOT ALLOWED cover the account; the last uses
     * ACCT# with a hash, so contains("ACCOUNT") misses it.
     */
    public static final String ACCOUNT_INVALID = "ACCOUNT INVALID";
    public static final String ADDITIONAL_INVALID = "ADDITIONAL INVALID";
    public static final String SPECIAL_PROGRAM_INDICATOR_INVALID = "SPECIALPROGRAMINDICATOR INVALID";
    public static final String MERCHANT_TAX_ID_INVALID = "MERCHANT TAX ID INVALID";
    public static final String EXTRA_CHARGE_ITEMS_INVALID = "EXTRA CHARGE ITEMS INVALID";
    public static final String EXTRA_CHARGE_AMOUNT_INVALID = "EXTRA CHARGE AMOUNT INVALID";
    public static final String INSURANCE_AMOUNT_INVALID = "INSURANCE AMOUNT INVALID";
    public static final String STAY_DURATION_INVALID = "STAY DURATION INVALID";
    public static final String COF_INDICATOR_INVALID = "CoF INDICATOR INVALID";
    public static final String CVV_PROMPT_INVALID = "CVV PROMPT INVALID";
    /**
     * FILTER PARAMETER COLLISION is the start of the next value, which adds a colon and two field
     * names split by a comma, so startsWith(FILTER_PARAMETER_COLLISION) is true for both.
     */
    public static final String FILTER_PARAMETER_COLLISION = "FILTER PARAMETER COLLISION";
    public static final String FILTER_PARAMETER_COLLISION_GLOBAL_UID = "FILTER PARAMETER COLLISION:GLOBALUID,OrigECRRefNum";
    public static final String CURRENT_INSTALLMENT_NOT_ALLOWED = "CURRENT INSTALLMENT NOT ALLOWED";
    public static final String COF_INITIATOR_INVALID = "COF INITIATOR INVALID";
    public static final String ENCRYPTION_NOT_SUPPORTED = "ENCRYPTION NOT SUPPORTED";
    public static final String TOKEN_SN_NOT_SUPPORTED = "TOKEN SN NOT SUPPORTED";
    /**
     * CLERK INVALID and CLERKID INVALID differ only by ID joined onto the word, and neither
     * contains the other.
     */
    public static final String CLERK_INVALID = "CLERK INVALID";
    public static final String CLERK_ID_INVALID = "CLERKID INVALID";
    public static final String ORIGINAL_EXPIRY_DATE_INVALID = "ORIGEXPIRYDATE INVALID";
    public static final String ORIGINAL_EXPIRY_DATE_NOT_SUPPORTED = "ORIGEXPIRYDATE NOT SUPPORTED";
    public static final String ORIGINAL_PAN_INVALID = "ORIGPAN INVALID";
    public static final String ORIGINAL_PAN_NOT_SUPPORTED = "ORIGPAN NOT SUPPORTED";
    public static final String ORIGINAL_SETTLEMENT_DATE_NOT_SUPPORTED = "ORIGSETTLEMENTDATE NOT SUPPORTED";
    public static final String ORIGINAL_SETTLEMENT_DATE_VALUE_INVALID = "ORIGSETTLEMENTDATE VALUE INVALID";
    public static final String SAF_INDICATOR_INVALID = "SAF INDICATOR INVALID";
    public static final String SIGN_UPLOAD_INVALID = "SIGN UPLOAD INVALID";
    public static final String FALLBACK_SWIPE_ENTRY_FLAG_INVALID = "FALLBACK SWIPE ENTRY FLAG INVALID";
    public static final String FALLBACK_TO_INSERT_NOT_ALLOWED = "FALLBACK TO INSERT NOT ALLOWED";
    public static final String FALLBACK_TO_MANUAL_ENTRY_FLAG_INVALID = "FALLBACK TO MANUAL ENTRY FLAG INVALID";
    public static final String FALLBACK_INSERT_ENTRY_FLAG_INVALID = "FALLBACK INSERT ENTRY FLAG INVALID";
    public static final String FLEET_CARD_BIN_MISSING = "FLEET CARD BIN MISSING";
    public static final String TOKEN_REQUEST_FLAG_INVALID = "TOKEN REQUEST FLAG INVALID";
    /**
     * DEBIT ONLY is the start of both DEBIT ONLY, TRY ANOTHER TENDER values, so startsWith on it
     * matches all three.
     */
    public static final String DEBIT_ONLY = "DEBIT ONLY";
    /**
     * The value ends in CB where the name spells its last word out; compare against the value.
     */
    public static final String MERCHANT_FEE_ONLY_FOR_CASHBACK = "MERCHANT FEE ONLY FOR CB";
    /**
     * Two phrasings split by a semicolon; split(";") gives TOKEN COMMAND INVALID and TOKENCOMMAND
     * INVALID, which differ by one space, and the whole value equals neither.
     */
    public static final String TOKEN_COMMAND_INVALID = "TOKEN COMMAND INVALID;TOKENCOMMAND INVALID";
    public static final String TOKEN_INVALID = "TOKEN INVALID";
    /**
     * TOKENREQUEST is joined here, while TOKEN REQUEST FLAG INVALID keeps a space, so
     * contains("TOKEN REQUEST") misses this one.
     */
    public static final String TOKEN_REQUEST_NOT_SUPPORTED = "TOKENREQUEST NOT SUPPORTED";
    public static final String SWIPE_ENTRY_FLAG_INVALID = "SWIPE ENTRY FLAG INVALID";
    public static final String FORCE_CC_VALUE_INVALID = "FORCECC VALUE INVALID";
    public static final String CONTACTLESS_CVM_LIMIT_INVALID = "CONTACTLESS CVM LIMIT INVALID";
    public static final String SAF_MODE_VALUE_INVALID = "SAF MODE VALUE INVALID";
    public static final String CARD_PRESENT_MODE_VALUE_INVALID = "CARDPRESENTMODE VALUE INVALID";
    public static final String FILE_NAME_INVALID = "FILE NAME INVALID";
    public static final String ALREADY_ADDED = "ALREADY ADDED";
    public static final String CARD_TYPE_ONLY_FOR_CREDIT = "CARDTYPE ONLY FOR CREDIT";
    /**
     * The period after INT is part of the value, though the name has none.
     */
    public static final String ENCRYPTION_FOR_INT_PED_ONLY ="ENCRYPTION FOR INT. PED ONLY"; // ENCRYPTION FOR INT. PED ONLY
    public static final String PLEASE_SPECIFY_EBT_TYPE = "PLEASE SPECIFY EBT TYPE";
    public static final String LOG_TYPE_INVALID = "LOG TYPE INVALID";
    public static final String REGION_ARGUMENTS_ERROR = "REGION ARGS ERROR";
    public static final String WRITE_FILE_ERROR = "WRITE FILE ERROR";
    /**
     * TLV DATA ERROR and TLV TYPE ERROR start with TLV, while SET TLV DATA FAILED does not.
     */
    public static final String TLV_DATA_ERROR = "TLV DATA ERROR";
    public static final String TLV_TYPE_ERROR = "TLV TYPE ERROR";
    public static final String TAG_DATA_ERROR = "TAG DATA ERROR";
    public static final String NO_LABEL = "NO LABEL";
    public static final String PIN_BYPASS_INVALID = "PIN BYPASS INVALID";
    public static final String NEED_REMOVE_CARD_FIRST = "NEED REMOVE CARD FIRST"; // Need Remove Card First
    public static final String OUTDATE_IS_LESS_THAN_INDATE = "OUTDATE IS LESS THAN INDATE";
    /**
     * OVER TOTAL AMT is not contained in OVER CARDTYPE TOTAL AMT, because CARDTYPE sits between
     * OVER and TOTAL, though endsWith("TOTAL AMT") matches both; OVER TOTAL COUNT counts rather
     * than sums.
     */
    public static final String OVER_CARDTYPE_MAX_AMOUNT = "OVER CARDTYPE MAX AMOUNT";
    public static final String OVER_TOTAL_AMOUNT = "OVER TOTAL AMT";
    public static final String OVER_TOTAL_COUNT = "OVER TOTAL COUNT";
    public static final String OVER_CARDTYPE_TOTAL_AMOUNT = "OVER CARDTYPE TOTAL AMT";
    public static final String FSA_AMOUNT_EXCEED_LIMIT = "FSA AMOUNT EXCEED LIMIT";
    /**
     * Both SUB HEALTHCARE texts share a prefix; the second ends in EXCEED LIMIT, as FSA AMOUNT
     * EXCEED LIMIT does.
     */
    public static final String SUB_HEALTHCARE_AMOUNT_INVALID = "SUB HEALTHCARE AMOUNT INVALID";
    public static final String SUB_HEALTHCARE_AMOUNT_EXCEED_LIMIT = "SUB HEALTHCARE AMOUNT EXCEED LIMIT";
    public static final String ACCOUNT_MISMATCH = "ACCOUNT MISMATCH";
    public static final String ACCOUNT_NOT_ALLOWED = "ACCT# NOT ALLOWED";
    /**
     * The four additional fleet data texts differ only in the digit 1 or 2 and in INVALID or
     * MISSING, so the two INVALID values differ in a single character.
     */
    public static final String ADDITIONAL_FLEET_DATA1_INVALID = "ADDITIONAL FLEET DATA 1 INVALID";
    public static final String ADDITIONAL_FLEET_DATA1_MISSING = "ADDITIONAL FLEET DATA 1 MISSING";
    public static final String ADDITIONAL_FLEET_DATA2_INVALID = "ADDITIONAL FLEET DATA 2 INVALID";
    public static final String ADDITIONAL_FLEET_DATA2_MISSING = "ADDITIONAL FLEET DATA 2 MISSING";
    public static final String ADDITIONAL_RESPONSE_DATA_REQUEST_VALUE_INVALID = "ADDLRSPDATAREQUEST VALUE INVALID";
    public static final String ADJUST_NOT_ALLOWED = "ADJUST NOT ALLOWED";
    public static final String ALTERNATE_TAX_AMOUNT_INVALID = "ALTERNATE TAX AMT INVALID";
    public static final String ALTERNATE_TAX_ID_INVALID = "ALTERNATE TAX ID INVALID";
    public static final String AUTH_CODE_NOT_ALLOWED = "AUTH CODE NOT ALLOWED";
    public static final String BUTTON_NULL = "BUTTON NULL";
    /**
     * CARDTYPEBITMAP is joined in both values; one ends NOT SUPPORTED and the other VALUE INVALID.
     */
    public static final String CARD_TYPE_BITMAP_NOT_SUPPORTED = "CARDTYPEBITMAP NOT SUPPORTED";
    public static final String CARD_TYPE_BITMAP_VALUE_INVALID = "CARDTYPEBITMAP VALUE INVALID";
    /**
     * CARD TYPE DISABLE is the start of CARD TYPE DISABLED, so startsWith or contains on this
     * value matches both; only equals tells them apart.
     */
    public static final String CARD_TYPE_DISABLE = "CARD TYPE DISABLE";
    public static final String CARD_TYPE_DISABLED = "CARD TYPE DISABLED";
    /**
     * Both this and CARDTYPE FOR TOKEN ONLY end in TOKEN ONLY; CARDTYPE ONLY FOR CREDIT puts ONLY
     * earlier, and CARDTYPE is joined here while CARD TYPE DISABLED keeps a space.
     */
    public static final String CARD_TYPE_FOR_CREDIT_TOKEN_ONLY = "CARDTYPE FOR CREDIT TOKEN ONLY";
    public static final String CARD_TYPE_FOR_TOKEN_ONLY = "CARDTYPE FOR TOKEN ONLY";
    /**
     * A sentence in mixed case rather than the short capitals form of most values, so equals
     * against an all-capitals version fails.
     */
    public static final String CARD_TYPE_NOT_SUPPORT_LEVEL3 = "This card type does not support LEVEL3";
    public static final String DAYS_FORMAT_INVALID = "DAYS FORMAT INVALID";
    public static final String DEBIT_NETWORK_VALUE_INVALID = "DEBITNETWORK VALUE INVALID";
    public static final String DEPARTURE_AMOUNT_INVALID = "DEPARTURE AMOUNT INVALID";
    public static final String DIS_PROG_PROMPTS_VALUE_INVALID = "DISPROGPROMPTS VALUE INVALID";
    /**
     * FIRST NAME INVALID and LAST NAME INVALID end in NAME INVALID, as do DRIVER NAME INVALID,
     * IMAGE NAME INVALID and GUESTNAME INVALID among others, so endsWith("NAME INVALID") is not
     * specific.
     */
    public static final String FIRST_NAME_INVALID = "FIRST NAME INVALID";
    public static final String FLEET_PRODUCT_DATA_MISSING = "FLEET PRODUCT DATA MISSING";
    /**
     * FORMAT ERROR, FORM ERROR and LENGTH ERROR are short generic texts, apart from the
     * field-specific FORMAT INVALID values such as MESSAGE FORMAT INVALID.
     */
    public static final String FORMAT_ERROR = "FORMAT ERROR";
    public static final String FORM_ERROR = "FORM ERROR";
    public static final String FUEL_ONLY = "FUEL ONLY";
    public static final String GIFT_CARD_INDICATOR_INVALID = "GIFT CARD INDICATOR INVALID";
    public static final String GIFT_CARD_TYPE_INVALID = "GIFT CARD TYPE INVALID";
    public static final String IMAGE_NAME_INVALID = "IMAGE NAME INVALID";
    public static final String IMAGE_NOT_FOUND = "IMAGE NOT FOUND";
    public static final String INPUT_TYPE_NOT_ALLOWED = "INPUT TYPE NOT ALLOWED";
    public static final String INSTALLMENTS_NOT_ALLOWED = "INSTALLMENTS NOT ALLOWED";
    public static final String JOBNUMBER_INVALID = "JOBNUMBER INVALID";
    public static final String LAST_NAME_INVALID = "LAST NAME INVALID";
    public static final String LENGTH_ERROR = "LENGTH ERROR";
    public static final String LEVEL3_MANDATORY_FIELD_MISSING = "LEVEL3 MANDATORY FIELD MISSING";
    public static final String LICENSE_NUMBER_INVALID = "LICENSE NUMBER INVALID";
    public static final String MANAGER_VERSION_TOO_LOW = "MANAGER VERSION TOO LOW";
    public static final String MERCHANT_CATEGORY_INVALID = "MERCHANT CATEGORY INVALID";
    public static final String MERCHANT_FEE_NOT_ALLOWED = "MERCHANT FEE NOT ALLOWED";
    public static final String ME_MODE_INVALID = "ME MODE INVALID";
    public static final String ME_MODE_NOT_SUPPORT = "ME MODE NOT SUPPORT";
    public static final String MILE_RATE_INVALID = "MILE RATE INVALID";
    public static final String MM_ID_OR_MM_NAME_INVALID = "MM_ID OR MM_NAME INVALID";
    /**
     * NO PAPER and OUT OF PAPER both end in PAPER, so endsWith("PAPER") catches both paper texts.
     */
    public static final String NO_PAPER = "NO PAPER";
    public static final String NO_PRINTER = "NO PRINTER";
    public static final String NO_SHOW_FLAG_INVALID = "NO SHOW FLAG INVALID";
    public static final String NO_UPLOAD_FLAG = "NO UPLOAD FLAG";
    public static final String NULL_PIN_FLAG_INVALID = "NULL PIN FLAG INVALID";
    public static final String OFF_SIZE_INVALID = "OFFSIZE INVALID";
    public static final String ORDER_DATE_INVALID = "ORDER DATE INVALID";
    public static final String ORDER_NUMBER_INVALID = "ORDER NUMBER INVALID";
    public static final String ORIGINAL_BATCH_NUMBER_NOT_ALLOWED = "ORIGBATCHNUM NOT ALLOWED";
    public static final String ORIGINAL_TRANSACTION_IDENTIFIER_INVALID = "ORIGINAL TRANSACTION IDENTIFIER INVALID";
    public static final String ORIGINAL_TRANSACTION_TYPE_NOT_SUPPORTED = "ORIGTRANSTYPE NOT SUPPORTED";
    public static final String ORIGINAL_TRANS_ID_NOT_ALLOWED = "ORIGTRANSID NOT ALLOWED";
    public static final String PLEASE_DO_FAILED_REPORT = "PLEASE DO FAILED REPORT";
    /**
     * POS ECHO DATA SIZE EXCEEDED and RESPONSE LENGTH EXCEEDED both end in EXCEEDED; the first
     * names a size and the second a length.
     */
    public static final String POS_ECHO_DATA_SIZE_EXCEEDED = "POS ECHO DATA SIZE EXCEEDED";
    public static final String SECURE_TYPE_NOT_ALLOWED = "SECURE TYPE NOT ALLOWED";
    public static final String SIGN_FLAG_INVALID = "SIGNFLAG INVALID";
    public static final String STATION_NO_INVALID = "STATIONNO INVALID";
    public static final String SURCHARGE_FEE_NOT_ALLOWED = "SURCHARGE FEE NOT ALLOWED";
    public static final String TABLE_NUMBER_INVALID = "TABLE NUMBER INVALID";
    /**
     * Two phrasings split by a semicolon, TAG LIST INVALID and TAGLIST INVALID, differing by one
     * space; the whole value equals neither half.
     */
    public static final String TAG_LIST_INVALID = "TAG LIST INVALID;TAGLIST INVALID";
    public static final String TAX_AMOUNT_INVALID = "TAX AMOUNT INVALID";
    public static final String TAX_NOT_ALLOWED = "TAX NOT ALLOWED";
    public static final String TAX_REASON_INVALID = "TAX REASON INVALID";
    public static final String TAX_REASON_NOT_ALLOWED = "TAX REASON NOT ALLOWED";
    public static final String TRACK_DATA_SENTINEL_INVALID = "TRACK DATA SENTINEL INVALID";
    public static final String TRANSACTION_DATE_INVALID = "TRANSACTION DATE INVALID";
    public static final String TRANSACTION_FAIL = "TRANSFAIL";
    public static final String TRANSACTION_TIME_INVALID = "TRANSACTION TIME INVALID";
    public static final String TRIP_NUMBER_INVALID = "TRIP NUMBER INVALID";
    public static final String TRIP_NUMBER_MISSING = "TRIP NUMBER MISSING";
    /**
     * UNSUPPORT IN DEMO, UNSUPPORT SIGNATURE and UPLOAD UNSUPPORT drop the ED; the last puts it at
     * the end, so startsWith("UNSUPPORT") misses it.
     */
    public static final String UNSUPPORT_IN_DEMO = "UNSUPPORT IN DEMO";
    public static final String UNSUPPORT_SIGNATURE = "UNSUPPORT SIGNATURE";
    public static final String UPLOAD_UNSUPPORT = "UPLOAD UNSUPPORT";
    public static final String VAT_INVOICE_INVALID = "VAT INVOICE INVALID";
    /**
     * VEHICLE CLASS ID INVALID keeps spaces, while VEHICLEID, VEHICLENO and VEHICLENUMBER are
     * joined; the VEHICLEID pair swaps INVALID for MISSING.
     */
    public static final String VEHICLE_CLASS_ID_INVALID = "VEHICLE CLASS ID INVALID";
    public static final String VEHICLE_ID_INVALID = "VEHICLEID INVALID";
    public static final String VEHICLE_ID_MISSING = "VEHICLEID MISSING";
    /**
     * Pairs with VOUCHER INVALID by swapping the last words; as with every value here, an edit
     * reaches referring classes only once they are recompiled.
     */
    public static final String VOUCHER_NOT_ALLOWED = "VOUCHER NOT ALLOWED";

}
