/*
 * Holds the send and receive cipher states of one session. swap exchanges them, so after one call
 * getSendState returns what getRecvState returned before, and a second call restores the original
 * order.
 */
package app.crypto;

import com.allawn.cryptography.noiseprotocol.CipherState;

public class CipherStatePair {
    private CipherState recvState = null;
   private CipherState sendState = null;

   public CipherStatePair(CipherState sendState, CipherState recvState) {
     this.sendState = sendState;
     this.recvState = recvState;
   }

   public CipherState getRecvState()
   {
     return this.recvState;
   }


   public CipherState getSendState()
   {
     return this.sendState;
   }

   public void swap()
   {
     CipherState cipherState = this.sendState;
     this.sendState = this.recvState;
     this.recvState = cipherState;
   }
}
