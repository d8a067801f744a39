/*
 * Static helpers that drive the order-entry form built from CreateOrderTextEdit,
 * CreateOrderTextText and CreateOrderTextCheckBox views. editList is a static registry shared by
 * every call: registerLinkedEdit adds to it, and getFocusedEdit, findMatchingEdit and
 * findEditByUnique search it, so an edit must be registered before those can return it.
 * finishEditing closes an input view by copying its text, or applying its suggestion, into the
 * matching registered edit; applySuggestion posts the suggestions of known fields on RxBus for
 * subscribers. Other helpers check required fields, wire the Enter key, show option menus and set
 * visibility from Operate settings.
 */
package com.talritix.assistant.view.activity.order.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.talritix.assistant.view.activity.order.data.CreateOrderSet;
import com.talritix.assistant.view.activity.order.data.KeyTip;
import com.talritix.assistant.view.activity.order.data.KeyValue;
import com.talritix.assistant.view.activity.order.data.Operate;
import com.talritix.assistant.view.activity.order.data.RxBusManual;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextCheckBox;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextEdit;
import com.talritix.assistant.view.activity.order.view.CreateOrderTextText;
import com.talritix.library.widget.menu.ActionSheetDialog;
import com.talritix.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

public class CreateOrderEditUtils {

	/**
	 * Static, so every caller of these helpers shares it; searches run in insertion order and
	 * return the first match.
	 */
	public static ArrayList<CreateOrderTextEdit> editList = new ArrayList<>();

	/**
	 * Returns the first registered edit whose content has focus, or null when none does.
	 */
	public static CreateOrderTextEdit getFocusedEdit() {

		for (int i = 0; i < editList.size(); i++) {
			if (editList.get(i).getContentFocus()) {
				return editList.get(i);
			}
		}
		return null;
	}

	/**
	 * When source gains focus, target copies its data from source; losing focus does nothing. Each
	 * call appends source again, so registering the same edit twice leaves two entries.
	 */
	public static void registerLinkedEdit(final CreateOrderTextEdit source, final CreateOrderTextEdit target) {

		editList.add(source);
		source.setFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					CreateOrderTextEdit sourceEdit = findEditByUnique(source);
					if (sourceEdit != null) {
						target.setDataFromCreateOrderTextEdit(source);
					}
				}
			}
		});
	}


	/**
	 * 获取第一个未填必填项
	 * @param parentView 区域layout
	 * @return 未填项title 没有则返回空字符串
	 */
	public static String getFirstEmptyRequiredTitle(LinearLayout parentView) {

		// Only direct children are checked, in layout order, so fields inside nested layouts are
		// not seen. isShown is false when the view or any ancestor is hidden, so hidden fields
		// never block.
		for (int i = 0; i < parentView.getChildCount(); i++) {
			View nextView = parentView.getChildAt(i);
			if (nextView instanceof CreateOrderTextEdit ) {
				CreateOrderTextEdit edit = (CreateOrderTextEdit) nextView;
				if (edit.isShown() && edit.getRequire()) {
					if (TextUtils.isEmpty(edit.getContent())) {
						//如果是第一个未填的ADDITEM，聚焦
						edit.requestContentFocus();
						return edit.getTitle();
					}
				}
			}

			// An empty required text field is reported but not focused, unlike the edit case
			// above.
			if (nextView instanceof CreateOrderTextText) {
				CreateOrderTextText edit = (CreateOrderTextText) nextView;
				if (edit.isShown() && edit.getRequire()) {
					if (TextUtils.isEmpty(edit.getContent())) {
						return edit.getTitle();
					}
				}
			}
		}

		return "";
	}

	/**
	 * Removes the key listener from direct children with an empty unique, the same edits
	 * setEnterKeyListeners wires, although that method also descends into nested layouts.
	 */
	public static void clearUniqueKeyListeners(LinearLayout vg) {
		for (int i = 0; i < vg.getChildCount(); i++) {
			View nextView = vg.getChildAt(i);
			if (nextView instanceof CreateOrderTextEdit ) {
				CreateOrderTextEdit edit = (CreateOrderTextEdit) nextView;
				if (TextUtils.isEmpty(edit.getUnique())) {
					edit.setKeyListner(null);
				}
			}
		}
	}

	public static CreateOrderTextEdit findMatchingEdit(CreateOrderTextEdit source) {
		for (int i = 0; i < editList.size(); i++) {
			if (TextUtils.equals(editList.get(i).getTitle(), source.getTitle())) {
				// If source has an empty unique, the title alone decides; otherwise the title and
				// the unique must both match. Example: source titled "Name" with unique "corName"
				// matches only a registered edit titled "Name" whose unique is also "corName".
				if (TextUtils.isEmpty(source.getUnique()) ||(!TextUtils.isEmpty(source.getUnique()) && TextUtils.equals(editList.get(i).getUnique(), source.getUnique()))) {
					return editList.get(i);
				}
			}
		}

		return null;
	}

	public static CreateOrderTextEdit findEditByUnique(CreateOrderTextEdit source) {
		for (int i = 0; i < editList.size(); i++) {
			// Compared with TextUtils.equals, so a null unique matches only null, and "" matches
			// only "".
			if (TextUtils.equals(editList.get(i).getUnique(), source.getUnique())) {
				return editList.get(i);
			}
		}

		return null;
	}


	public static KeyValue findKeyValueByKey(String key, ArrayList<KeyValue> list) {
		// An empty key returns null even when the list holds an entry whose key is empty.
		if (TextUtils.isEmpty(key) || list == null ||list.size() == 0) {
			return null;
		}

		for (KeyValue keyValue : list) {
			if (TextUtils.equals(key, keyValue.key)) {
				return keyValue;
			}
		}
		return null;
	}

	public static String getFirstString(List<String> list) {
		if (list != null && list.size() != 0) {
			return list.get(0);
		}
		return "";
	}


	public static String getPromptTip(CreateOrderSet setData, String key) {
		if (setData.promp != null) {
			for (KeyTip keyTip : setData.promp) {
				if (TextUtils.equals(key, keyTip.key)) {
					return keyTip.tip;
				}
			}
		}
		return "";
	}

	/**
	 * When target is null it is looked up by title and unique. If source has a suggestion and its
	 * unique is one of the listed names, the KeyValue is tagged with a group type and posted on
	 * RxBus, and target's content is not set here. For any other unique, the suggestion's value is
	 * written into target. With no suggestion, target is cleared.
	 */
	private static void applySuggestion(CreateOrderTextEdit target, CreateOrderTextEdit source) {
		if (target == null) {
			//找到对应edit
			target = findMatchingEdit(source);
		}

		KeyValue keyvalue = source.getSugKeyValue();
		if (target != null) {
			if (keyvalue != null) {
				//如果选择了suggest
				target.setSugKeyValue(keyvalue);
				if (TextUtils.equals("cardHolder", source.getUnique()) || TextUtils.equals("contactPhone", source.getUnique())) {
					// The type is set on the same KeyValue object that source returned, just
					// before it is posted.
					keyvalue.type = "member";
					RxBus.getDefault().post(keyvalue);
				} else if (TextUtils.equals("corName", source.getUnique()) || TextUtils.equals("corMobile", source.getUnique()) || TextUtils.equals("corCom", source.getUnique())
						|| TextUtils.equals("card_holder", source.getUnique()) || TextUtils.equals("cor_phone", source.getUnique()) || TextUtils.equals("cor_id_num", source.getUnique())
						|| TextUtils.equals("cor_industry", source.getUnique()) || TextUtils.equals("contact_phone", source.getUnique()) || TextUtils.equals("bank_card_num", source.getUnique())) {
					//发货方信息
					keyvalue.type = "consignor";
					RxBus.getDefault().post(keyvalue);
				} else if ((TextUtils.equals("ceeName", source.getUnique()) || TextUtils.equals("ceeMobile", source.getUnique()) || TextUtils.equals("cee_customer_no", source.getUnique())
						|| TextUtils.equals("cee_industry", source.getUnique()) || TextUtils.equals("cee_com", source.getUnique()) || TextUtils.equals("cee_phone", source.getUnique()) || TextUtils.equals("cee_id_num", source.getUnique()))) {
					keyvalue.type = "consignee";
					RxBus.getDefault().post(keyvalue);
				} else if (TextUtils.equals("startAddress", source.getUnique())) {
					keyvalue.type = "startAddress";
					RxBus.getDefault().post(keyvalue);
				}else if (TextUtils.equals("goodsName1", source.getUnique())) {
					keyvalue.type = "goodsName1";
					RxBus.getDefault().post(keyvalue);
				}else if (TextUtils.equals("goodsName2", source.getUnique())) {
					keyvalue.type = "goodsName2";
					RxBus.getDefault().post(keyvalue);
                }else if (TextUtils.equals("goodsName3", source.getUnique())) {
					keyvalue.type = "goodsName3";
					RxBus.getDefault().post(keyvalue);
                } else {
					//做填写
					target.setContent(keyvalue.value);
				}
			} else {
				//如果没选择keyvalue，清空
				target.setSugKeyValue(null);
				target.setContent("");
			}
		}

	}


	/**
	 * 完成edit表单的一次输入
	 * @param finishEdit
	 */
	public static void finishEditing(CreateOrderTextEdit finishEdit) {
		CreateOrderTextEdit matchEdit = findMatchingEdit(finishEdit);
		if (matchEdit != null) {
			KeyValue keyvalue = finishEdit.getSugKeyValue();
			// Text is copied when no suggestion was picked (none, or mSelectSug false) and the
			// match does not require one. Example: a null suggestion with getMustSelectSug false
			// posts an RxBusManual carrying source's unique, clears the match's suggestion and
			// copies the text. With mustSelectSug true, the suggestion path runs and, having no
			// suggestion, clears the match.
			if ((keyvalue != null? !keyvalue.mSelectSug: true) && !matchEdit.getMustSelectSug()) {
				//未选择suggest，复制content
				RxBusManual rxBusChangeData = new RxBusManual();
				rxBusChangeData.unique = finishEdit.getUnique();
				RxBus.getDefault().post(rxBusChangeData);
				matchEdit.setSugKeyValue(null);
				matchEdit.setContent(finishEdit.getContent());
			}else {
				applySuggestion(matchEdit, finishEdit);
			}
			matchEdit.requestContentFocus();
		}
		// These steps run even when nothing matched, so the finished edit is always emptied and
		// hidden.
		finishEdit.setSugKeyValue(null);
		finishEdit.setContent("");
		finishEdit.setVisibility(View.GONE);
	}

	public static void setEnterKeyListeners(final LinearLayout vg) {
		for (int i = 0; i < vg.getChildCount(); i++) {
			View nextView = vg.getChildAt(i);

			// Recurses into nested LinearLayouts, and each listener captures the layout the edit
			// sits in, so Enter acts within that nested layout.
			if (nextView instanceof LinearLayout) {
				setEnterKeyListeners((LinearLayout) nextView);
			}
			if (nextView instanceof CreateOrderTextEdit ) {
				CreateOrderTextEdit edit = (CreateOrderTextEdit) nextView;
				if (TextUtils.isEmpty(edit.getUnique())) {
					edit.setKeyListner(new View.OnKeyListener() {
						@Override
						public boolean onKey(View v, int keyCode, KeyEvent event) {
							// Only the ACTION_DOWN of Enter is consumed; ACTION_UP and other keys
							// return false and go on to default handling.
							if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
								clearFirstEmptyEdit(vg);
								return true;
							}

							return false;
						}
					});
				}
			}
		}
	}

	public static boolean isNotEmpty(List list) {
		return list != null &&list.size() != 0;
	}

	public static void setEditValue(CreateOrderTextEdit edit, KeyValue kv) {
		if (kv != null) {
			edit.setContent(kv.value);
		}
	}

	private static void clearFirstEmptyEdit(LinearLayout parentView) {

		for (int i = 0; i < parentView.getChildCount(); i++) {
			View nextView = parentView.getChildAt(i);
			if (nextView instanceof CreateOrderTextEdit ) {
				CreateOrderTextEdit edit = (CreateOrderTextEdit) nextView;
				// Takes the first shown edit whose unique and content are both empty and sets its
				// content to ""; later edits are not touched.
				if (edit.isShown() && TextUtils.isEmpty(edit.getUnique()) && TextUtils.isEmpty(edit.getContent())) {
					//如果是第一个未完成的ADD_ITEM，清除
					edit.setContent("");
					break;
				}
			}
		}
	}


	/**
	 * 弹出选项列表
	 *
	 * @param activity
	 * @param kvs
	 * @param selectCallback2
	 */
	public static void showOptionMenu(Activity activity, ArrayList<KeyValue> kvs, ActionSheetDialog.Callback2 selectCallback2) {
		// The i-th button is labelled with kvs.get(i).value; a null or empty list shows nothing.
		if (kvs != null && kvs.size() > 0) {

			ArrayList<String> menuList = new ArrayList<>();
			for (int i = 0; i < kvs.size(); i++) {
				menuList.add(kvs.get(i).value);
			}

			ActionSheetDialog
					.builder(activity, activity.getFragmentManager())
					.setCancelButtonTitle("取消")
					.setOtherButtonTitles(menuList.toArray(new String[0]))
					.setCancelableOnTouchOutside(true)
					.setListener(selectCallback2).show();
		}
	}

	/**
	 * 当前的配置项中是否有配送项
	 *
	 * @param createOrderSet
	 * @return
	 */
	public static boolean isCollectionVisible(CreateOrderSet createOrderSet) {
		// The five Operate fields are read without null checks, so createOrderSet and each of them
		// must be non-null.
		return createOrderSet.coDelivery.show ||
				createOrderSet.coDeliveryReleaseDays.show ||
				createOrderSet.coDeliveryFee.show ||
				createOrderSet.coDeliveryFreight.show || createOrderSet.memberCode.show;
	}

	/**
	 * 检测配置完成这个组件
	 *
	 * @param checkBox
	 * @param operate
	 */
	public static void applyOperateToCheckBox(CreateOrderTextCheckBox checkBox, Operate operate) {
		// Unlike the edit and text versions, the checkbox gets only visibility and no required
		// flag; a null operate hides it.
		if (operate != null) {
			//校验完成
			CreateOrderEditUtils.setVisible(checkBox, operate.show);
		} else {
			CreateOrderEditUtils.setVisible(checkBox, false);
		}
	}

	/**
	 * 检测配置完成这个组件
	 *
	 * @param edit
	 * @param operate
	 */
	public static void applyOperateToEdit(CreateOrderTextEdit edit, Operate operate) {
		// A null Operate hides the view and leaves its required flag as it was; hidden views are
		// skipped by getFirstEmptyRequiredTitle.
		if (operate != null) {
			//校验完成
			edit.setRequire(operate.getRequired());
			CreateOrderEditUtils.setVisible(edit, operate.show);
		} else {
			CreateOrderEditUtils.setVisible(edit, false);
		}
	}

	/**
	 * 检测配置完成这个组件
	 *
	 * @param edit
	 * @param operate
	 */
	public static void applyOperateToText(CreateOrderTextText edit, Operate operate) {
		if (operate != null) {
			//校验完成
			edit.setRequire(operate.getRequired());
			CreateOrderEditUtils.setVisible(edit, operate.show);
		} else {
			CreateOrderEditUtils.setVisible(edit, false);
		}
	}

	/**
	 * GONE rather than INVISIBLE, so hidden fields take no layout space.
	 */
	public static void setVisible(View view, boolean show) {
		view.setVisibility(show? View.VISIBLE: View.GONE);
	}


	/**
	 * Whether the settings give an option list for a field, so the field gets suggestions.
	 */
	public static boolean hasDeliveryOptions(List<KeyValue> options) {
		return options != null && !options.isEmpty();
	}
}
