/*
 * Copies the launching Intent's int extras "file_Type" and "fileType_child" into the target
 * CameraActivity's fileType and fileChildType. When an extra is absent, the field keeps its
 * current value; ARouter runs this through inject(this).
 */
package com.braredor.scan.scanningking.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CameraActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CameraActivity substitute = (CameraActivity)target;
    substitute.fileType = substitute.getIntent().getIntExtra("file_Type", substitute.fileType);
    substitute.fileChildType = substitute.getIntent().getIntExtra("fileType_child", substitute.fileChildType);
  }
}
