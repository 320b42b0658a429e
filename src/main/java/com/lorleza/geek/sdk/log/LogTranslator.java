/*
 * Passes log text through an optional parser held by a lazily created singleton.
 */
package com.lorleza.geek.sdk.log;

import com.lorleza.geek.sdk.IParser;

/**
 * Log 翻译器
 *
 */
public class LogTranslator {

  private static volatile LogTranslator instance;
  
  public IParser parser;


  private LogTranslator() {
	  
  }
  
  public static LogTranslator getInstance() {
    if (instance == null) {
      synchronized (LogTranslator.class) {
        if(instance == null) {
          instance = new LogTranslator();
        }
      }
    }

    return instance;
  }


  /**
   * Returns the input unchanged when no parser is set or when the translation throws anything.
   */
  public final String translate(String input) {
	  if (parser != null) {
		  try {
			  return parser.translateLog(input);
		  } catch(Throwable t) {
			  
		  }
	  }
	  
	  return input;
  }
  
}
