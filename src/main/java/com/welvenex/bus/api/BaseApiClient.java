package com.welvenex.bus.api;

import android.content.Context;
import android.util.Log;

/**
 * Handle website specific error message.
 *
 */
public abstract class BaseApiClient {
    private static final String TAG = BaseApiClient.class.getSimpleName();
    protected final Context mContext;

    public BaseApiClient(Context context) {
        this.mContext = context;
    }

    /**
     * Always ends by throwing an ApiException: the parsed message when tryGetErrorMessage
     * succeeds, otherwise whatever handleUnknownError throws.
     */
    protected void handleError(String json) throws ApiException {
        try {
            try {
                String errMsg = tryGetErrorMessage(json);

                throw new ApiException(errMsg);
            } catch (ApiException apiEx) {
                Log.e(TAG, "Rethrow ApiException: " + apiEx.getMessage());
                // Caught separately so the parsed message is not replaced by the generic one in
                // the Exception branch below.
                throw apiEx;
            } catch (Exception ex) {
                // An unknown error occured while trying to extract the error message.
                handleUnknownError(json, ex);
            }
        } catch (Throwable t) {
            // pass the ApiException, or any other throwable, on unchanged
            throw sneakyThrow(t);
        }
    }

    protected void handleUnknownError(String json, Exception ex) {
        try {
            Log.e(TAG, "Unable to parse: " + json + " : " + ex.getMessage());

            throw new ApiException("An error has occurred");
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Any exception thrown here leads to the generic "An error has occurred" message.
     */
    protected abstract String tryGetErrorMessage(String json) throws Exception;

    /**
     * T is inferred as RuntimeException at each call, so the compiler accepts the checked throw.
     * The cast is erased, so the original throwable is thrown unchanged.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
