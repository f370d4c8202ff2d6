/*
 * Holds one process-wide RxJava Disposable; dispose() disposes it only if set and not yet
 * disposed, then clears the field.
 */
package app.util;

import io.reactivex.disposables.Disposable;

public class DisposableHolder { public static Disposable disposable;   public static void dispose() {     if (disposable != null && !disposable.isDisposed()) {       disposable.dispose();       disposable = null;     }   } }
