package pch.apps.pchslots.persistence.dao.authenticate.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one entry of a validation response. Every field is a boxed type, so a key missing
 * from the JSON leaves it null rather than zero.
 */
public class ErrorResponse {

    /**
     * Boxed, so callers must check for null before unboxing; a plain int comparison on a null
     * value throws NullPointerException.
     */
    @SerializedName("Code")
    @Expose
    public Integer code;
    /**
     * Null when the JSON omits FieldCode, which is distinct from a field code of zero.
     */
    @SerializedName("FieldCode")
    @Expose
    public Integer fieldCode;
    @SerializedName("Message")
    @Expose
    public String message;

    /**
     * @return The code
     */
    public Integer getCode() {
        return code;
    }

    /**
     * @param code The code
     */
    public void setCode(Integer code) {
        this.code = code;
    }

    /**
     * @return The fieldCode
     */
    public Integer getFieldCode() {
        return fieldCode;
    }

    /**
     * @param fieldCode The fieldCode
     */
    public void setFieldCode(Integer fieldCode) {
        this.fieldCode = fieldCode;
    }

    /**
     * @return The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @param message The message
     */
    public void setMessage(String message) {
        this.message = message;
    }
}
