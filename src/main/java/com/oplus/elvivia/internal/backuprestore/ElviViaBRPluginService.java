/*
 * Empty subclass of the SDK's BRPluginService, so all behavior comes from the base class.
 */
package com.oplus.elvivia.internal.backuprestore;

import com.oplus.backup.sdk.component.BRPluginService;

public class ElviViaBRPluginService extends BRPluginService {
}
