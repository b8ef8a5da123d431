/*
 * Broadcasts the current foreground package and its ForegroundType to subscribers through one
 * lazily created BehaviorSubject. Both notifier and notifyListeners create the subject on first
 * use, so either may be called first, and a new subscriber immediately receives the latest Info
 * pushed. getCurrentInfo reads that latest value without subscribing, and gives null before any
 * Info has been pushed.
 */
package com.pelderen.stickers.domain;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class BubbleForegroundPackageHandler {

  public enum ForegroundType {
    STANDARD, MESSENGER_BUBBLE, FACEBOOK_COMMENTS
  }

  public static class Info {
    public Info(String packageName, ForegroundType foregroundType) {
      this.packageName = packageName;
      this.foregroundType = foregroundType;
    }

    public String packageName;
    public ForegroundType foregroundType;

    @Override public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;

      Info info = (Info) o;

      // packageName must be non-null here and in hashCode; two Infos match only when package and
      // type both match.
      if (!packageName.equals(info.packageName)) return false;
      return foregroundType == info.foregroundType;
    }

    @Override public int hashCode() {
      int result = packageName.hashCode();
      result = 31 * result + foregroundType.hashCode();
      return result;
    }
  }

  private BehaviorSubject<Info> subject;

  public Observable<Info> notifier() {
    if (subject == null) buildSubject();
    return subject.asObservable();
  }

  public void notifyListeners(Info info) {
    if (subject == null) buildSubject();
    subject.onNext(info);
  }

  private void buildSubject() {
    subject = BehaviorSubject.create();
  }

  public Info getCurrentInfo() {
    return subject != null ? subject.getValue() : null;
  }
}
