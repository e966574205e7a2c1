// Stand-in for the transport runtime's request function (used only by ReaderUtils.executeWithRedirects).
package com.google.android.datatransport.runtime.retries;
public interface Function<TInput, TResult, TException extends Throwable> { TResult apply(TInput input); }
