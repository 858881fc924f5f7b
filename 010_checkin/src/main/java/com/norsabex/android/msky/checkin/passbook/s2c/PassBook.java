package com.norsabex.android.msky.checkin.passbook.s2c;

/**
 * The pass description (pass.json of a .pkpass) as Gson reads it: the boarding pass fields, the
 * barcode and where the pass is updated.
 */
public class PassBook {

    private String description;
    private String organizationName;
    private String serialNumber;
    private String webServiceURL;
    private Barcode barcode;
    private BoardingPass boardingPass;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getWebServiceURL() {
        return webServiceURL;
    }

    public void setWebServiceURL(String webServiceURL) {
        this.webServiceURL = webServiceURL;
    }

    public Barcode getBarcode() {
        return barcode;
    }

    public void setBarcode(Barcode barcode) {
        this.barcode = barcode;
    }

    public BoardingPass getBoardingPass() {
        return boardingPass;
    }

    public void setBoardingPass(BoardingPass boardingPass) {
        this.boardingPass = boardingPass;
    }

    /** The pass's barcode: its message, format and encoding. */
    public static class Barcode {
        private String message;
        private String format;
        private String messageEncoding;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public String getMessageEncoding() {
            return messageEncoding;
        }

        public void setMessageEncoding(String messageEncoding) {
            this.messageEncoding = messageEncoding;
        }
    }
}
