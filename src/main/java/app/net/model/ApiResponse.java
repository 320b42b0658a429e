package app.net.model;

import com.google.gson.annotations.SerializedName;

/**
 * Unified return object for RESTFul APIs
 *
 * @param <T> data type for field "data"
 * @param <E> error type for field "error.errorData"
 */
public class ApiResponse<T, E> {
    /**
     * Gson maps these JSON names, and a missing field stays 0 or null.
     */
    @SerializedName("code")
    public int code;

    @SerializedName("data")
    public T data;

    @SerializedName("error")
    public ApiError<E> error;
}
