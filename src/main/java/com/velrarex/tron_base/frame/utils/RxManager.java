/*
 * Subscriptions from add and on stay live until clear, which disposes them but leaves the manager
 * usable. The static bus is a serialized PublishSubject, so posts from any thread arrive one at a
 * time, and a listener gets only the events posted after it subscribed.
 */
package com.velrarex.tron_base.frame.utils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Keeps a screen's subscriptions, and posts to and listens on the process-wide bus by tag.
 */
public class RxManager {

  private static final Subject<Object[]> BUS = PublishSubject.<Object[]>create().toSerialized();
  private final CompositeDisposable disposables = new CompositeDisposable();

  public void add(Disposable disposable) {
    disposables.add(disposable);
  }

  public void clear() {
    disposables.clear();
  }

  public void post(String tag, Object event) {
    BUS.onNext(new Object[]{tag, event});
  }

  public void on(String tag, Consumer<Object> consumer) {
    // Only pairs whose first element equals tag reach the consumer, so a post with a null tag
    // reaches no listener.
    add(BUS.filter(pair -> tag.equals(pair[0])).map(pair -> pair[1]).subscribe(consumer));
  }
}
