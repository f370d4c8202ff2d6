/*
 * Full-screen dialog shown after a video upload fails, driven entirely by intent extras. onCreate
 * reads the group id, failure reason, message, object key and upload info, then picks one of two
 * button layouts by reason. The sure button passes the upload info on to the video info edit
 * screen; the cancel button posts a DeleteOrUploadAgainEvent on the default EventBus for another
 * component to handle. Both buttons close the dialog, the back key is ignored, and opening and
 * closing run without transition animation.
 */
package com.ralrinor.faceshadow.activities.screenhall;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralrinor.faceshadow.R;
import com.ralrinor.faceshadow.bean.DeleteOrUploadAgainEvent;
import com.ralrinor.faceshadow.bean.UploadVideoInfo;
import com.ralrinor.faceshadow.common.mvpbase.BaseActivity;

import app.ResourceIds;
import app.util.ToastUtils;
import app.navigation.ActivityNavigatorKt;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public final class VideoUploadFailedDialogActivity extends BaseActivity {

   /**
    * Created lazily by findCachedViewById and keyed by autoboxed view id.
    */
   public HashMap viewCache;

   @Override
   public void finish() {
      super.finish();
      // Zero resources suppress the closing animation, matching the suppressed opening one in
      // onCreate.
      this.overridePendingTransition(0, 0);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.overridePendingTransition(0, 0);
      this.setContentView(R.layout.activity_video_upload_failed_dialog);
      // Defaults to 0 when absent and is handed on unchanged in the posted event.
      final long groupId = this.getIntent().getLongExtra("groupId", 0L);
      // A missing reason defaults to 2, which takes the two-button branch below.
      final int failedReason = this.getIntent().getIntExtra("failedReason", 2);
      String failedReasonMessage = this.getIntent().getStringExtra("failedReasonMessage");
      final String objectKey = this.getIntent().getStringExtra("objectKey");
      final UploadVideoInfo uploadVideoInfo = this.getIntent().getParcelableExtra("uploadVideoInfo");
      if (uploadVideoInfo == null) {
         ToastUtils.show("\u9875\u9762\u6570\u636e\u51fa\u9519");
         this.finish();
      }

      // Reason 1 leaves a single button. The sure button and the divider are set to GONE, and
      // the cancel button is relabelled, so the only way out is the event-posting path.
      if (failedReason == 1) {
         TextView textContent = (TextView) this.findCachedViewById(ResourceIds.text_content);
         textContent.setText(failedReasonMessage);
         TextView textSure = (TextView) this.findCachedViewById(ResourceIds.text_sure);
         textSure.setVisibility(View.GONE);
         View lineSpace = this.findCachedViewById(ResourceIds.line_space);
         lineSpace.setVisibility(View.GONE);
         TextView textCancel = (TextView) this.findCachedViewById(ResourceIds.text_cancel);
         textCancel.setText("\u786e\u5b9a");
      } else {
         TextView textContent = (TextView) this.findCachedViewById(ResourceIds.text_content);
         textContent.setText(String.valueOf(failedReasonMessage));
         TextView textSure = (TextView) this.findCachedViewById(ResourceIds.text_sure);
         textSure.setText("\u53bb\u7f16\u8f91");
      }

      ((TextView) this.findCachedViewById(ResourceIds.text_sure)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            // sourceFrom 2 goes to the edit screen together with the same UploadVideoInfo read
            // from the intent.
            Bundle bundle = new Bundle();
            bundle.putInt("sourceFrom", 2);
            bundle.putParcelable("uploadVideoInfo", uploadVideoInfo);
            ActivityNavigatorKt.openVideoInfoEdit(VideoUploadFailedDialogActivity.this, bundle);
            VideoUploadFailedDialogActivity.this.finish();
         }
      });
      ((TextView) this.findCachedViewById(ResourceIds.text_cancel)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            // Carries the failure reason through so the receiver can tell the cases apart; this
            // dialog always passes false as the last argument.
            DeleteOrUploadAgainEvent event = new DeleteOrUploadAgainEvent(groupId, objectKey, failedReason, false);
            EventBus.getDefault().post(event);
            VideoUploadFailedDialogActivity.this.finish();
         }
      });
   }

   /**
    * Left empty so the back key cannot dismiss the dialog; one of the two buttons has to be used.
    */
   @Override
   public void onBackPressed() {
   }

   /**
    * Same lazy lookup as elsewhere: cache hit returns at once, a miss falls back to findViewById
    * and stores the result.
    */
   public View findCachedViewById(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View) this.viewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }
}
