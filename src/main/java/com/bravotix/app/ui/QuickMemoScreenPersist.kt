/*
 * Converts the quick memo list to JSON and posts it to the quick_memo endpoint on the IO
 * dispatcher, so callers may invoke it from the main thread.
 */
package com.bravotix.app.ui

import com.bravotix.app.managers.AwsApiClient
import com.bravotix.app.managers.QuickMemo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONObject

/** クイックメモの一覧を `memos` 配列として `quick_memo` に送信する。 */
suspend fun persistQuickMemos(list: List<QuickMemo>) = withContext(Dispatchers.IO) {
    postQuickMemos(list)
}

private suspend fun postQuickMemos(list: List<QuickMemo>) {
    // An empty list still posts an empty memos array.
    val memosArr = JSONArray()
    list.forEach { quickMemo ->
        memosArr.put(
            JSONObject()
                .put("text", quickMemo.text)
                .put("price", quickMemo.price.toPlainString()),
        )
    }
    AwsApiClient.post("/quick_memo", JSONObject().put("memos", memosArr))
}
