// Stand-in for com.cowpea.jiebalibrary.JiebaSegmenter (jiebalibrary, not served here): only the members
// this app calls. The segmenting is done by the served com.huaban:jieba-analysis.
package com.cowpea.jiebalibrary;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Splits Chinese text into words with jieba-analysis, off the main thread. init() loads the
 * dictionary (slow: call it off the main thread); a segmenter used before init() loads it on its
 * worker thread first.
 */
public class JiebaSegmenter {

    private static JiebaSegmenter sInstance;

    private final ExecutorService mWorker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "jieba");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private com.huaban.analysis.jieba.JiebaSegmenter mSegmenter;

    private JiebaSegmenter() {
    }

    /** Loads the dictionary and makes the segmenter. */
    public static void init(Context context) {
        getJiebaSegmenterSingleton().segmenter();
    }

    public static synchronized JiebaSegmenter getJiebaSegmenterSingleton() {
        if (sInstance == null) {
            sInstance = new JiebaSegmenter();
        }
        return sInstance;
    }

    private synchronized com.huaban.analysis.jieba.JiebaSegmenter segmenter() {
        if (mSegmenter == null) {
            mSegmenter = new com.huaban.analysis.jieba.JiebaSegmenter();
        }
        return mSegmenter;
    }

    /**
     * Splits the text on a worker thread and answers on the main thread with the words in
     * order; spaces and punctuation come back as words of their own.
     */
    public void getDividedStringAsync(final String text, final RequestCallback<ArrayList<String>> callback) {
        mWorker.execute(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> words;
                try {
                    words = new ArrayList<>(segmenter().sentenceProcess(text));
                } catch (final RuntimeException e) {
                    mMain.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(String.valueOf(e.getMessage()));
                        }
                    });
                    return;
                }
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(words);
                    }
                });
            }
        });
    }
}
