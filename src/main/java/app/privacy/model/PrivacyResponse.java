/*
 * Gson model of the privacy reply, holding only its content string.
 */
package app.privacy.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrivacyResponse {
    @Expose
    @SerializedName("content")
    public String content;
}
