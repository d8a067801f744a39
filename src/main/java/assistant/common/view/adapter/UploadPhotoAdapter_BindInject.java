package assistant.common.view.adapter;

import assistant.common.widget.gallery.PhotoSelection;

import com.talritix.rxbus.RxBus;
import com.talritix.rxbus.inject.Inject;

/**
 * inject registers a listener that forwards PhotoSelection events (the preview screen's result) to onPreviewBack. unInject
 * removes that same listener, so it relies on inject having run first.
 */
public class UploadPhotoAdapter_BindInject implements Inject<UploadPhotoAdapter> {
	public RxBus.OnEventListener onPreviewBack_bind;
	@Override
	public void inject( final UploadPhotoAdapter adapter) {
		onPreviewBack_bind = new RxBus.OnEventListener() {
            @Override
            public void onEvent(Object event) {
				PhotoSelection bean0 = (PhotoSelection) event;
                adapter.onPreviewBack(bean0);
            }
        };
		RxBus.getDefault().register(onPreviewBack_bind,0, new Class[] {PhotoSelection.class}
		);
		
	}
	@Override
	public void unInject(UploadPhotoAdapter adapter) {
		RxBus.getDefault().unregister(onPreviewBack_bind);
	}

}
