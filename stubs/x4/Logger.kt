/*
 * Stand-in for the cloud-config SDK's logger type under its shortened name (named by
 * IConfigParserRegister; this stand-in logs through TangramConfigCtrl).
 */
package x4

class Logger
