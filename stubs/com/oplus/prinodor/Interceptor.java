// Stand-in for the prinodor interceptor contract: each interceptor answers the call through the
// chain's callback or hands it on with c().
package com.oplus.prinodor;

public interface Interceptor {

  void a(Chain2 chain);

  interface Chain2 {
    /** The request. */
    Request a();

    /** The caller's callback. */
    Call.Callback b();

    /** Hands the request to the next interceptor. */
    void c();

    /** Whether the call is asynchronous. */
    boolean d();
  }
}
