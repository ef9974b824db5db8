/*
 * Runs the logcat command as a child process and returns everything it printed as one string, one
 * line per entry. readLogcat builds the argument list from its two parameters, logs the command
 * through StatsLogger, reads standard output to the end, and closes the process streams in the
 * finally block.
 */
package com.fenrerex.instantstats.util;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LogcatReader {

  public LogcatReader() {
  }

  public static String readLogcat(int threadTime, String tag) {
    List<String>  cmds = new ArrayList<String>();
    cmds.add("logcat");
    // A positive count adds "-t N" to print only the latest N lines, while zero or negative adds
    // "-d" to dump the buffer; both make logcat exit, which lets the read loop end.
    if (threadTime > 0) {
      cmds.add("-t");
      cmds.add(String.valueOf(threadTime));
    } else {
      cmds.add("-d");
    }
    cmds.add("-v");
    cmds.add("threadtime");

    if (!TextUtils.isEmpty(tag)) {
      // Spaces are stripped, so readLogcat(200, "A B") runs "logcat -t 200 -v threadtime -s AB",
      // and a tag of only spaces adds no filter.
      String filters = tag.replaceAll(" ", "");
      if (!TextUtils.isEmpty(filters)) {
        cmds.add("-s");
        cmds.add(filters);
      }
    }

    String[] cmdLine = new String[cmds.size()];
    cmds.toArray(cmdLine);

    StatsLogger.info("getLog cmd is:" + Arrays.toString(cmdLine));

    Process process = null;
    StringBuilder output = new StringBuilder();
    try {
      process = Runtime.getRuntime().exec(cmdLine);

      BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
      String line = null;
      while ((line = reader.readLine()) != null) {
        output.append(line).append("\n");
      }
    } catch (Throwable e) {
      e.printStackTrace();
      // Lines read before the failure are kept and the error text is appended in brackets, so
      // callers get a string rather than an exception.
      output.append("").append("\n[error:" + e.toString() + "]");
    } finally {
      if (process != null) {
        try {
          process.getOutputStream().close();
        } catch (IOException e2) {
          e2.printStackTrace();
        }
        try {
          process.getInputStream().close();
        } catch (IOException e2) {
          e2.printStackTrace();
        }
        try {
          process.getErrorStream().close();
        } catch (IOException e2) {
          e2.printStackTrace();
        }
      }
    }
    return output.toString();
  }
}
