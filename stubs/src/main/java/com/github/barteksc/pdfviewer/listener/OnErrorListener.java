// Stand-in for the AndroidPdfViewer library (com.github.barteksc.pdfviewer, not served by Maven Central):
// told when a document cannot be loaded. Written from the app's calls.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
