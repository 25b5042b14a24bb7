/*
 * Appends timestamped lines to test.log in the application's cache directory. writeToFile opens
 * the file in append mode for each message and writes the date, a colon, the message and a
 * newline. It then closes the stream through release, which swallows close errors.
 */
package cn.ixvito.common.notgarble.unr.util;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyLog {
  // 文件的储存位置：应用的缓存目录下  
  private static final String LOG_FILE_DIR_PATH = ServiceApplication.getInstance().getCacheDirPath();  
  // 文件的名称   
  private static final String LOG_FILE_NAME = "test.log";  
  // 格式化日期  
  private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日-HH时mm分ss秒");  
  
  /**
   * Closes the output before the input; either may be null, and close failures are ignored so
   * cleanup never throws.
   */
  private static void release(InputStream is, OutputStream os) {
    if(os != null) {
      try {
        os.close();
      } catch (Exception e) {
      }
    }
    if (is != null) {
      try {
        is.close();
      } catch (Exception e) {
      }
    }
  }

  private static void release(OutputStream os) {
    release(null, os);
  }
  
  public static void writeToFile(String msg) {  
      // 日志输出的时间戳  
      String date = dateFormat.format(new Date());  
      // Null until opened, so finally passes release only what was opened, and release skips null.
      FileOutputStream fos = null;  
      try {  
          File loggingFile = new File(LOG_FILE_DIR_PATH, LOG_FILE_NAME);  
          if (!loggingFile.exists()) {
            loggingFile.createNewFile();
          }
          fos = new FileOutputStream(loggingFile, true);  
          // The bytes use the platform default charset.
          fos.write((date + ":" + msg + "\n").getBytes());  
          fos.flush();  
      } catch (IOException e) {  
          // An I/O failure, such as a missing cache directory, is printed and that message is
          // dropped.
          e.printStackTrace();
      } finally {
        release(fos);
      }
  }  
}
