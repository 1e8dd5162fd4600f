/*
 * Read-only access to one JSON object's keys, long values and lists.
 */
package com.lanvelor.common.bgp2.flow;

import java.util.List;

public interface BgpJson {
    boolean hasKey(String key);

    long getLong(String key);

    List getList(String key);
}
