/*
 * Lazily created singleton that maps each remote config key to the model class its JSON value
 * parses into, and installs in-app defaults. After a fetch it parses every key with Gson and hands
 * each result to the listeners whose declared type argument is exactly that result's class.
 * fetchNewParameters fetches and activates before parsing. fetchActivatedParameters parses what is
 * already active, which before any fetch means the defaults.
 */
package com.pelderen.stickers.util;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.pelderen.stickers.domain.model.DynamicScreen;
import com.pelderen.stickers.domain.model.SmoochChat;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class FirebaseRemoteConfigManager {
  private static FirebaseRemoteConfigManager instance;

  private boolean initialized = false;
  private Map<String, Class> paramsMap;
  private List<FirebaseRemoteConfigParameterParsedListener> listeners;

  private FirebaseRemoteConfigManager() {
    paramsMap = new HashMap<>();
    listeners = new ArrayList<>();
    init();
  }

  public static FirebaseRemoteConfigManager getInstance() {
    if (instance == null) {
      instance = new FirebaseRemoteConfigManager();
    }
    return instance;
  }

  private void init() {
    if (initialized) return;

    Map<String, Object> defaultConfig = new HashMap<>();
    // PUT PARAMS BELOW
    // Smooch Chat Enabled
    paramsMap.put("smooch_chat_enabled", SmoochChat.class);
    // Each default is a JSON string shaped like the class registered under the same key.
    defaultConfig.put("smooch_chat_enabled", "{ \"enabled\" : \"true\" }");

    // Dynamic Screen Param
    paramsMap.put("dynamic__screen", DynamicScreen.class);
    // Gson returns null for an empty string, so this parameter is skipped until a non-empty value
    // is active.
    defaultConfig.put("dynamic__screen", "");
    // PUT PARAMS ABOVE

    FirebaseRemoteConfig.getInstance().setDefaults(defaultConfig);
    initialized = true;
  }

  public void fetchNewParameters() {
    FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
    // The argument is the cache expiration in seconds, so a fetch within 10 seconds of the last
    // one may return cached values.
    remoteConfig.fetch(10)
        .addOnCompleteListener(new OnCompleteListener<Void>() {
          @Override
          public void onComplete(Task<Void> task) {
            if (task.isSuccessful()) {
              Timber.d("FIREBASE REMOTE CONFIG SUCCESS");
              // Fetched values only take effect once activated, so activation has to come before
              // parsing.
              FirebaseRemoteConfig.getInstance().activateFetched();
              fetchActivatedParameters();
            } else {
              Timber.d("FIREBASE REMOTE CONFIG FAILED");
            }
          }
        });
  }

  public void fetchActivatedParameters() {
    List<Object> activatedParameters = new ArrayList<>();
    for (Map.Entry<String, Class> entry : paramsMap.entrySet()) {
      Object parsedEntry = parse(entry.getKey(), entry.getValue());
      if (parsedEntry != null) {
        activatedParameters.add(parsedEntry);
      }
    }
    notifyListeners(activatedParameters);
  }

  public void addListener(FirebaseRemoteConfigParameterParsedListener listener) {
    // Duplicates are judged by equals, so a listener added twice is notified once.
    if (listeners.contains(listener)) return;

    listeners.add(listener);
  }

  public void removeListener(FirebaseRemoteConfigParameterParsedListener listener) {
    listeners.remove(listener);
  }

  private void notifyListeners(List<Object> parameters) {
    for (FirebaseRemoteConfigParameterParsedListener listener : listeners) {
      // The type argument is read from the interfaces the listener's own class declares, so a
      // class or anonymous class that directly implements
      // FirebaseRemoteConfigParameterParsedListener<SmoochChat> matches. An interface inherited
      // from a superclass, or a type-variable argument, never matches. The comparison uses ==, so
      // a subclass of the parameter's class does not match either.
      Type[] genericInterfaces = listener.getClass().getGenericInterfaces();
      for (Type type : genericInterfaces) {
        if (type instanceof ParameterizedType) {
          Type[] typeArguments = ((ParameterizedType) type).getActualTypeArguments();
          for (Type typeArgument : typeArguments) {
            for (Object parameter : parameters) {
              if (typeArgument == parameter.getClass()) {
                listener.firebaseRemoteConfigParameterParsed(parameter);
              }
            }
          }
        }
      }
    }
  }

  private static <T> T parse(String key, Class<T> cls) {
    T parsedClass = null;
    FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    if (firebaseRemoteConfig != null) {
      // getString yields the active value or the default; Gson turns it into a cls instance, or
      // null for an empty string, and malformed JSON throws out of fetchActivatedParameters.
      String jsonClass = firebaseRemoteConfig.getString(key);
      parsedClass = new Gson().fromJson(jsonClass, cls);
    }
    return parsedClass;
  }
}
