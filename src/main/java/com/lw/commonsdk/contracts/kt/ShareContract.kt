/*
 * Builds the option lists for the poster-sharing screen and pushes them to the view. Style images
 * and font colors are fixed local lists, each with its first entry marked as selected. Resource
 * files are fetched from the server: the app sport type is mapped to a server sport type, posted
 * as JSON with retries, and the returned map is turned into labelled group nodes. A group id is
 * then derived from the requested type.
 */
package com.lw.commonsdk.contracts.kt

import android.util.Log
import com.chad.library.adapter.base.entity.node.BaseNode
import com.lw.commonres.R
import com.lw.commonsdk.C
import com.lw.commonsdk.contracts.RequestContract
import com.lw.commonsdk.data.RemoteDataStore
import com.lw.commonsdk.models.kt.GroupDataEntity
import com.lw.commonsdk.models.kt.PosterSharingModel
import com.lw.commonsdk.models.kt.ResourceFileEntity
import com.lw.commonsdk.models.kt.SportType
import com.lw.commonsdk.rx.DefaultDisposableObserver
import com.lw.commonsdk.rx.RetryWithDelay
import com.lw.commonsdk.rx.Transformer
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONException
import org.json.JSONObject

interface ShareContract {
    class Presenter : RequestContract.Presenter<View>() {
        /**
         * Two style entries are sent with the first one selected, and the view is told the list is
         * type 1, matching each model's first argument.
         */
        fun getStyleImage() {
            val list: MutableList<PosterSharingModel> = ArrayList()
            list.add(PosterSharingModel(1, R.mipmap.ic_share_style1, R.mipmap.ic_share_style2, true))
            list.add(PosterSharingModel(1, R.mipmap.ic_share_style2, R.mipmap.ic_share_style2, false))
            mView.renderShareImage(list, 1)
        }


        /**
         * groupId starts as type, but it is always overwritten inside the success callback before
         * it is used.
         */
        fun getResourceFile(sportType: Int, type: Int) {
            var groupId = type
            // Labels are handed out by position as the map is iterated: the first entry gets "BB",
            // the second "CC", and so on.
            val names = listOf<String>("BB", "CC", "DD", "EE", "FF")
            val nameDatas: MutableList<BaseNode> = ArrayList()
            val requestJson = JSONObject()
            try {
                requestJson.put("appType", C.APP_TYPE)
                // Any sportType that matches none of the branches below is sent as the running
                // server type.
                var serverSportType = C.SPORT_SERVER_RUNNING
                if (sportType == C.SPORT_CYCLING) {
                    serverSportType = C.SPORT_SERVER_CYCLING
                } else if (sportType == C.SPORT_WALK) {
                    serverSportType = C.SPORT_SERVER_WALK
                } else if (sportType == C.SPORT_OUTDOOR_CYCLE) {
                    serverSportType = C.SPORT_SERVER_OUTDOOR_CYCLE
                } else if (sportType == C.SPORT_OUTDOOR_WALK) {
                    serverSportType = C.SPORT_SERVER_OUTDOOR_WALK
                }
                requestJson.put("sportType", serverSportType)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val requestBody = RequestBody.create(MediaType.parse("application/json"), requestJson.toString())
            // Work runs on the io scheduler, and a failed request is resubscribed through
            // RetryWithDelay before the observer sees an error.
            RemoteDataStore.getInstance().getResourceFile(requestBody)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(RetryWithDelay(2, 1))
                    .compose(Transformer.schedulersTransformer())
                    .subscribe(object : DefaultDisposableObserver<Map<Int, List<ResourceFileEntity>>>() {
                        override fun onDataSuccess(map: Map<Int, List<ResourceFileEntity>>) {
                            var count = 0
                            for ((key, value) in map) {
                                nameDatas.add(GroupDataEntity(names[count], key, value))
                                count++
                            }

                            // The group id depends only on type: for example, 2 gives
                            // TYPE_SPORT_RUN, 3 gives TYPE_SPORT_RIDING, and 5 gives 0.
                            when (type) {
                                2 -> {
                                    groupId = SportType.TYPE_SPORT_RUN
                                }
                                3 -> {
                                    groupId = SportType.TYPE_SPORT_RIDING
                                }
                                else -> {
                                    groupId = 0
                                }
                            }
                            // The nodes are rendered first, and only then is the derived group id
                            // reported.
                            mView.renderResourceFile(nameDatas)
                            mView.onSuccess(groupId)
                        }

                        // A failure is only logged; the view gets no callback.
                        override fun onDataFault(msg: String) {
                            Log.e("RESOURCE", msg)
                        }

                        override fun onDataFinally() {
                        }
                    })
        }

        /**
         * Uses the two-value form of PosterSharingModel with type 5 for the eight font colors.
         */
        fun getFontColor() {
            val list: MutableList<PosterSharingModel> = ArrayList()
            val colors: List<Int> = arrayListOf(
                    R.color.public_bill_font_1,
                    R.color.public_bill_font_2,
                    R.color.public_bill_font_3,
                    R.color.public_bill_font_4,
                    R.color.public_bill_font_5,
                    R.color.public_bill_font_6,
                    R.color.public_bill_font_7,
                    R.color.public_bill_font_8
            )
            // withIndex marks only index 0 as selected; for example, public_bill_font_1 is true
            // and public_bill_font_2 through 8 are false.
            for ((i, color) in colors.withIndex()) {
                list.add(PosterSharingModel(5, color, i == 0))
            }
            mView.renderShareImage(list, 5)
        }

    }

    interface View : RequestContract.View {
        /**
         * This method has no default body, so every view must implement it, while
         * renderResourceFile may be left empty.
         */
        fun renderShareImage(entities: MutableList<PosterSharingModel>, type: Int)

        fun renderResourceFile(entities: MutableList<BaseNode>) {}
    }
}
