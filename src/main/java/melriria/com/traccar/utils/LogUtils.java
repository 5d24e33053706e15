/*
 * Thin wrappers over android.util.Log and System.out that tag each message with its kind, such as
 * logInfo or logRequest, and skip output when SHOULD_LOG is false. Each one-argument overload
 * forwards to its two-argument partner with TAG. Because SHOULD_LOG is a constant set to true,
 * every call produces output.
 */
package melriria.com.traccar.utils;

import android.util.Log;

import com.android.volley.VolleyError;

/**
 * Helper class for quick logging.
 */
@SuppressWarnings( { "CallToThreadDumpStack", "UseOfSystemOutOrSystemErr" } )
public final class LogUtils
{
    // A static final boolean constant, so when set to false the compiler can drop the guarded
    // calls entirely.
    private static final boolean SHOULD_LOG = true;
    // Resolves to "melriria.com.traccar.utils.LogUtils" and is used whenever the caller gives no
    // tag.
    private static final String TAG = LogUtils.class.getCanonicalName();
    
    // Private so that the class is used only through its static methods.
    private LogUtils()
    {
        // Do nothing
    }
    
    public static void d( String msg )
    {
        LogUtils.d( LogUtils.TAG, msg );
    }
    
    public static void d( String tag, String msg )
    {
        if (LogUtils.SHOULD_LOG)
        {
            Log.d( tag, msg );
        }
    }
    
    public static void i( String msg )
    {
        LogUtils.i( LogUtils.TAG, msg );
    }
    
    public static void i( String tag, String msg )
    {
        if (LogUtils.SHOULD_LOG)
        {
            Log.i( tag, msg );
        }
    }
    
    public static void e( String msg )
    {
        LogUtils.e( LogUtils.TAG, msg );
    }
    
    public static void e( String tag, String msg )
    {
        if (LogUtils.SHOULD_LOG)
        {
            Log.e( tag, msg );
        }
    }
    
    public static void println( String msg )
    {
        LogUtils.println( LogUtils.TAG, msg );
    }
    
    // Writes to standard output instead of Log; for example, println("x") prints
    // "melriria.com.traccar.utils.LogUtils.println: x".
    public static void println( String tag, String msg )
    {
        if (LogUtils.SHOULD_LOG)
        {
            System.out.println( tag + ".println: " + msg );
        }
    }
    
    public static void logInfo( String msg )
    {
        LogUtils.logInfo( LogUtils.TAG, msg );
    }
    
    public static void logInfo( String tag, String msg )
    {
        if (LogUtils.SHOULD_LOG)
        {
            Log.i( tag, "logInfo: " + msg );
        }
    }
    
    public static void logRequest( String msg )
    {
        LogUtils.logRequest( LogUtils.TAG, msg );
    }
    
    public static void logRequest( String tag, String msg )
    {
        if (LogUtils.SHOULD_LOG)
        {
            Log.d( tag, "logRequest: " + msg );
        }
    }
    
    public static void logResponse( String msg )
    {
        LogUtils.logResponse( LogUtils.TAG, msg );
    }
    
    public static void logResponse( String tag, String msg )
    {
        if (LogUtils.SHOULD_LOG)
        {
            Log.d( tag, "logResponse: " + msg );
        }
    }
    
    public static void logSuccess( String msg )
    {
        LogUtils.logSuccess( LogUtils.TAG, msg );
    }
    
    public static void logSuccess( String tag, String msg )
    {
        if (LogUtils.SHOULD_LOG)
        {
            Log.d( tag, "logSuccess: " + msg );
        }
    }
    
    
    public static void logError( Exception e )
    {
        LogUtils.logError( LogUtils.TAG, e );
    }
    
    // Logs the localized message, which prints as "null" when the exception has none, and then
    // prints the full stack trace.
    public static void logError( String tag, Exception e )
    {
        if (LogUtils.SHOULD_LOG)
        {
            Log.e( tag, "logError: " + e.getLocalizedMessage() );
            e.printStackTrace();
        }
    }
    
    // VolleyError is an Exception subtype, and an argument typed as VolleyError selects this
    // overload, which logs only the message and prints no stack trace.
    public static void logError(VolleyError error)
    {
        LogUtils.logError( LogUtils.TAG, error );
    }
    
    public static void logError(String tag, VolleyError error)
    {
        if (LogUtils.SHOULD_LOG)
        {
            Log.e( tag, "logError: " + error.getLocalizedMessage() );
        }
    }
    
    public static void logError( String msg )
    {
        LogUtils.logError( LogUtils.TAG, msg );
    }
    
    // Logs plain text at error level with the "logError: " prefix; no exception or stack trace is
    // involved.
    public static void logError( String tag, String msg )
    {
        if (LogUtils.SHOULD_LOG)
        {
            Log.e( tag, "logError: " + msg );
        }
    }
}
