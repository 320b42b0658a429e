// Stand-in for the prinodor component contract: a component registered in this process answers
// a request synchronously (a) or through a callback (b).
package com.oplus.prinodor;

public interface b_2 {

  Response a(Request request);

  void b(Request request, Call.Callback callback);
}
