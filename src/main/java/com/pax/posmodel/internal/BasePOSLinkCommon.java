package com.pax.posmodel.internal;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * POSLink common class
 */
public class BasePOSLinkCommon {
    /**
     * <STX> character
     */
    public static final char CH_STX = 0x02;
    /**
     * <ETX> character
     */
    public static final char CH_ETX = 0x03;
    /**
     * <EOT> character
     */
    public static final char CH_EOT = 0x04;
    /**
     * <ENQ> character
     */
    public static final char CH_ENQ = 0x05;
    /**
     * <ACK> character
     */
    public static final char CH_ACK = 0x06;
    /**
     * <NAK> character
     */
    public static final char CH_NAK = 0x15;
    /**
     * <FS> character
     */
    public static final char CH_FS = 0x1C;
    /**
     * <GS> character
     */
    public static final char CH_GS = 0x1D;
    /**
     * <US> character
     */
    public static final char CH_US = 0x1F;
    /**
     * <STX> string
     */
    public static final String S_STX = "" + CH_STX;
    /**
     * <ETX> string
     */
    public static final String S_ETX = "" + CH_ETX;
    /**
     * <EOT> string
     */
    public static final String S_EOT = "" + CH_EOT;
    /**
     * <ENQ> string
     */
    public static final String S_ENQ = "" + CH_ENQ;
    /**
     * <ACK> string
     */
    public static final String S_ACK = "" + CH_ACK;
    /**
     * <NAK> string
     */
    public static final String S_NAK = "" + CH_NAK;
    /**
     * <FS> string
     */
    public static final String S_FS = "" + CH_FS;
    /**
     * <GS> string
     */
    public static final String S_GS = "" + CH_GS;
    /**
     * <RS> string
     */
    public static final String S_RS = "\u001e";
    /**
     * <US> string
     */
    public static final String S_US = "" + CH_US;
    /**
     * space string
     */
    public static final String S_SPACE = " ";
    /**
     * error constant
     */
    public static final int NULLPTR = -998;
    public static final String PROTOCOLNAME = "PJ";

    /**
     * determine the LRC code of the parameter data
     *
     * @param bData   BYTE array, input data for LRC operation
     * @param ofs     INT, starting position of the data to be included
     * @param dataLen INT, length of following data to be treated in LRC operation
     * @return BYTE, LRC result
     */
    public static byte lrc(byte[] bData, int ofs, int dataLen) {
        // Only the low 8 bits of the XOR survive. For example, 0x02 XOR 0x41 gives 0x43.
        int i;
        byte result = 0;

        // The caller must keep ofs + dataLen within bData, or an ArrayIndexOutOfBoundsException is
        // thrown. When dataLen is 0 or less, the loop does not run and the result is 0.
        for (i = ofs; i < ofs + dataLen; i++) {
            result ^= ((int) bData[i]) & 0xFF;
        }
        return result;
    }

    /**
     * To get byte to string, we need to use ISO_8859_1 code format
     */
    public static final Charset BYTE_TO_STRING_CHARSET = StandardCharsets.ISO_8859_1;
    /**
     * The string form of lrc encodes as UTF-8, while BYTE_TO_STRING_CHARSET is ISO-8859-1. For
     * non-ASCII text, the checksum covers the multi-byte UTF-8 form.
     */
    public static final Charset SEND_BYTE_TO_STRING_CHARSET = StandardCharsets.UTF_8;

    /**
     * determine the LRC code of the parameter string
     *
     * @param strData String, input data for LRC operation
     * @return char, LRC result
     */
    public static char lrc(String strData) {
        // A null strData throws a NullPointerException here.
        byte[] bData = strData.getBytes(SEND_BYTE_TO_STRING_CHARSET);
        // The byte is sign-extended when cast to char, so a result of 0x80 or above becomes a char
        // in the 0xFF80–0xFFFF range rather than 0x80–0xFF.
        return (char) lrc(bData, 0, bData.length);
    }

    /**
     * Error message
     */
    public static final String PACK_FLEETDATA_FSADATA_ERROR = "FleetData and FsaData can not be set at the same time.";
    /**
     * Error message
     */
    public static final String PACK_PASSTHRUDATA_ERROR = "FleetData and PassthruData can not be set at the same time.";
}
