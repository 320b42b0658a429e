/*
 * Stand-in for the cloud-config SDK's config parser type (named by IConfigParserRegister; this
 * stand-in registers no parsers).
 */
package com.heytap.nearx.tangramconfig.api

interface ConfigParser
