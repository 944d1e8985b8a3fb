/* Stand-in for the Baidu location SDK (com.baidu.location): request options. Only the defaults are
 * used here (no address lookup), so it carries no settings. */
package com.baidu.location;

public class LocationClientOption {
}
