// Stand-in for the push SDK's message, written from the app's calls; not the real SDK.
// A test or run builds one with the no-arg constructor and fills the public fields, then hands it
// to PushAgent.deliver / PushAgent.click.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {

    public String title;

    public String text;

    public String ticker;

    /** The message's custom payload, as the sender wrote it (often JSON text). */
    public String custom;

    /** The message's extra key/value pairs. */
    public Map<String, String> extra = new HashMap<String, String>();
}
