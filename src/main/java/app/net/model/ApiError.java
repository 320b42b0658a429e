/*
 * Gson-mapped error body with a message and typed error data.
 */
package app.net.model;

import com.google.gson.annotations.SerializedName;

public class ApiError<E> {
    @SerializedName("message")
    public String message;

    @SerializedName("errorData")
    public E errorData;
}
