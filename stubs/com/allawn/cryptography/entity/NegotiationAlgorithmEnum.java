// Stand-in for the allawn cryptography SDK's NegotiationAlgorithmEnum: how a scene's data key is
// agreed with the server (EC: ECDH on P-256 with the server's public key).
package com.allawn.cryptography.entity;

public enum NegotiationAlgorithmEnum {
  EC
}
