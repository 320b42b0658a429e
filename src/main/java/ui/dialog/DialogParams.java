package ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

/**
 * Wrapper of Dialog Configuration Parameters.
 */
public class DialogParams {
    private String tag;
    private Context context;
    private Bundle arguments;
    private int requestCode;
    private String name;
    private Parcelable parcelable;

    /**
     * DialogParams constructor.
     * @param context         context
     * @param tag             tag
     * @param arguments       arguments
     * @param name            dialog name
     * @param parcelable      data resource
     * @param requestCode     request code
     */
    public DialogParams(Context context, String tag, Bundle arguments,
                        String name, Parcelable parcelable, int requestCode) {
        // Stores every argument as given, with no checks, so any reference may be null.
        this.context = context;
        this.tag = tag;
        this.arguments = arguments;
        this.name = name;
        this.parcelable = parcelable;
        this.requestCode = requestCode;
    }

    /**
     * Null when the builder never set a context.
     */
    public Context getContext() {
        return context;
    }

    /**
     * request code of start dialog
     * @return request code
     */
    public int getRequestCode() {
        // 0 when no request code was given.
        return requestCode;
    }

    /**
     * name of dialog
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * source data parcelable
     * @return parcelable
     */
    public Parcelable getParcelable() {
        return parcelable;
    }

    /**
     * DialogParams Builder.
     */
    public static class Builder {
        /**
         * Fields left unset stay null, and the request code stays 0.
         */
        private String tag;
        private Context context;
        private Bundle arguments;
        private int requestCode;
        private String name;
        private Parcelable parcelable;

        /**
         * build DialogParams
         * @return DialogParams instance
         */
        public DialogParams build() {
            // Each call makes a new DialogParams sharing the builder's current references, so one
            // builder can produce several instances.
            return new DialogParams(context, tag, arguments, name, parcelable, requestCode);
        }

        /**
         * setup tag
         * @param tag tag
         * @return builder instance
         */
        public Builder setTag(String tag) {
            // Each setter returns this so calls can be chained, and a later call overwrites an
            // earlier value.
            this.tag = tag;
            return this;
        }

        /**
         * setup context
         * @param context context
         * @return builder instance
         */
        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * setup arguments
         * @param arguments arguments
         * @return builder instance
         */
        public Builder setArguments(Bundle arguments) {
            this.arguments = arguments;
            return this;
        }

        /**
         * setup request code
         * @param requestCode request code
         * @return builder instance
         */
        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        /**
         * setup name
         * @param name name
         * @return builder instance
         */
        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        /**
         * setup parcelable
         * @param parcelable parcelable
         * @return builder instance
         */
        public Builder setParcelable(Parcelable parcelable) {
            this.parcelable = parcelable;
            return this;
        }
    }
}
