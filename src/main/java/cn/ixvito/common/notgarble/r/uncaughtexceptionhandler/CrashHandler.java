/*
 * Writes a report for an uncaught exception to a log file and then ends the process. The single
 * instance needs init to supply a Context before any crash, because collectDeviceInfo dereferences
 * it. uncaughtException gathers the app version and the static Build fields into an ordered map.
 * It appends them, with a timestamp and the stack trace, to service_error.log in the application's
 * cache directory, then kills the process.
 */
package cn.ixvito.common.notgarble.r.uncaughtexceptionhandler;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.util.StreamUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();
    /**
     * 存放错误日志
     **/
    private static final String LOG_FILE_DIR_PATH = ServiceApplication
            .getInstance().getCacheDirPath();
    private static final String LOG_FILE_NAME = "service_error.log";
    private Context mContext;
    /**
     * Insertion order puts the version entries ahead of the Build fields in the report.
     */
    private Map<String, String> infos = new LinkedHashMap<String, String>();
    /**
     * Formats the "time=" line in the device's default locale.
     */
    private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    private void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName == null ? null : pi.versionName;
                // The int version code is stored as text, because the map holds only strings.
                String versionCode = pi.versionCode + "";
                infos.put("versonName", versionName);
                infos.put("versonCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        try {
            Field[] fields = Build.class.getDeclaredFields();
            for (Field f : fields) {
                // get(null) reads the static fields. setAccessible allows non-public ones; a field
                // that can't be read ends the loop, not the report.
                f.setAccessible(true);
                String name = f.getName();
                String value = f.get(null).toString();
                infos.put(name, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The report has a "time=" line, then one key=value line per map entry, then the full stack
     * trace.
     */
    private void saveCrashInfo2File(Throwable ex) {
        StringBuffer sb = new StringBuffer();
        sb.append("time=" + formatter.format(new Date()) + "\n");
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            String k = entry.getKey();
            String v = entry.getValue();
            sb.append(k + "=" + v + "\n");
        }
        StringWriter writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        ex.printStackTrace(pw);
        // Closing the PrintWriter flushes the trace into the StringWriter before it is read.
        pw.close();
        sb.append(writer.toString());
        writeLog(sb);
    }

    public void init(Context ctx) {
        mContext = ctx;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
        // If init was never called, mContext is null and getPackageManager throws
        // NullPointerException. The catch block only handles NameNotFoundException, so that
        // exception escapes and the report is not saved.
        collectDeviceInfo(mContext);
        saveCrashInfo2File(ex);
        // The process is killed only after the report has been written.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

    /**
     * 将Log写到文件中
     */
    private void writeLog(StringBuffer sb) {
        FileOutputStream fos = null;
        try {
            File file = new File(LOG_FILE_DIR_PATH, LOG_FILE_NAME);
            // The file is created when it does not exist, and it is opened in append mode, so each
            // crash adds a report after the earlier ones.
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file, true);
            // The trailing newline leaves a blank line between reports.
            sb.append("\n");
            // getBytes uses the platform's default charset.
            fos.write(sb.toString().getBytes());
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is passed to StreamUtil.release in finally, so this happens even when
            // writing fails.
            StreamUtil.release(fos);
        }
    }
}
