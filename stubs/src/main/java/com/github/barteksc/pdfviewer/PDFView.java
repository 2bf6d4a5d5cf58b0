// Stand-in for the AndroidPdfViewer library (com.github.barteksc.pdfviewer, not served by Maven Central):
// a PDF viewer is a renderer, so this is a plain one. load() reads the stream off the main thread; bytes that are a
// PDF (%PDF- header, at least one /Type /Page object) are shown as one text line "PDF: N sayfa", anything else goes
// to the error listener. Written from the app's calls.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends RelativeLayout {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    /** Number of pages of a PDF document, or -1 when the bytes are not a PDF with pages. */
    static int countPages(byte[] bytes) {
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) return -1;
        int pages = 0;
        Matcher m = PAGE.matcher(text);
        while (m.find()) pages++;
        return pages > 0 ? pages : -1;
    }

    private void show(int pages) {
        removeAllViews();
        TextView line = new TextView(getContext());
        line.setText("PDF: " + pages + " sayfa");
        line.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(line, params);
    }

    public class Configurator {

        private final InputStream stream;
        private OnErrorListener onErrorListener;

        Configurator(InputStream stream) {
            this.stream = stream;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        public void load() {
            new AsyncTask<Void, Void, Object>() {
                @Override
                protected Object doInBackground(Void... voids) {
                    if (stream == null) return new IOException("PDF akışı yok");
                    try (InputStream in = stream) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
                        int pages = countPages(out.toByteArray());
                        if (pages < 0) return new IOException("Belge PDF değil");
                        return pages;
                    } catch (IOException e) {
                        return e;
                    }
                }

                @Override
                protected void onPostExecute(Object result) {
                    if (result instanceof Integer) {
                        show((Integer) result);
                    } else if (onErrorListener != null) {
                        onErrorListener.onError((Throwable) result);
                    } else {
                        Log.e("PDFView", "PDF yüklenemedi", (Throwable) result);
                    }
                }
            }.execute();
        }
    }
}
