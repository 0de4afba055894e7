// Stand-in for the Umeng update SDK, which no registry serves: the (empty) answer of an update check.
package com.umeng.update;

public class UpdateResponse {
}
