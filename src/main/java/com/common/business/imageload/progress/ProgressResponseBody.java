/*
 * Wraps an OkHttp response body so reads report download progress to the listener registered for
 * its URL in ProgressListenerRegistry. Type and length are delegated, and source() wraps the real
 * source in a ProgressSource whose read counts bytes, computes a percentage and notifies the
 * listener.
 */
package com.common.business.imageload.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {
   private static final String TAG = "ProgressResponseBody";

   private ResponseBody responseBody;
   private ProgressListener listener;
   private BufferedSource bufferedSource;

   public ProgressResponseBody(String url, ResponseBody responseBody) {
      this.responseBody = responseBody;
      // Null when no listener is registered for this URL; reads then only count bytes.
      listener = ProgressListenerRegistry.LISTENER_MAP.get(url);
   }

   @Override
   public MediaType contentType() {
      return responseBody.contentType();
   }

   @Override
   public long contentLength() {
      return responseBody.contentLength();
   }

   @Override
   public BufferedSource source() {
      // Built once so repeated calls share one stream and one running byte count.
      if (bufferedSource == null) {
         bufferedSource = Okio.buffer(new ProgressSource(responseBody.source()));
      }
      return bufferedSource;
   }

   private class ProgressSource extends ForwardingSource {
      // 当前读取字节数
      long totalBytesRead = 0L;

      ProgressSource(Source source) {
         super(source);
      }

      @Override
      public long read(Buffer sink, long byteCount) throws IOException {
         long bytesRead = super.read(sink, byteCount);
         // 增加当前读取的字节数，如果读取完成了bytesRead会返回-1
         long contentLength = responseBody.contentLength();
         if (bytesRead == -1) {
            totalBytesRead = contentLength;
         } else {
            totalBytesRead += bytesRead;
         }
         // Example: length 2000 with 500 bytes read gives 25. With unknown length (-1) it is 0
         // mid-stream; at end of stream the total is also set to -1, so -1/-1 gives 100 and done
         // is true.
         int percent = contentLength < 0 && bytesRead != -1
               ? 0 : (int) (100f * totalBytesRead / contentLength);
         // 回调，如果contentLength()不知道长度，会返回-1
         if (listener != null) {
            listener.onProgress(percent, totalBytesRead == contentLength);
         }

         // Dropped after completion so the finished callback fires only once.
         if (listener != null && totalBytesRead == contentLength) {
            listener = null;
         }
         return bytesRead;
      }
   }
}
