/*
 * Turns a freight order into a stream of printer commands for a small parcel tag or a waybill on
 * 80 mm or 58 mm paper. Each helper fills an Android Bundle with keyed parameters and passes it,
 * with a numeric command code, to CoreService.workThread.handleCmd, so the printed layout follows
 * exactly the order of the calls. The public entry points first call readyToPrint, then mix
 * alignment, text, line-break and splitter calls, and finish with a CODE128 barcode of the order's
 * gid. If any step throws, the rest of the job is skipped and the entry point returns false. Apart
 * from the constant barcode codes, no state is kept between calls.
 */
package com.talritix.manager.presenter.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.talritix.manager.AppApplication;
import com.talritix.manager.conf.PrintType;
import com.talritix.manager.model.entity.MMOrder;
import com.talritix.manager.service.CoreService;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Holds no per-job state, so one instance can print any number of orders in turn. Each method's
 * output still depends on the sequence of handleCmd calls it makes.
 */
public class PrinterPresenterImpl {

	/**
	 * Barcode type codes that printBarCodeBase passes as its nType argument; printBarCode always
	 * chooses BARCODE_TYPE_CODE128.
	 */
	public final int BARCODE_TYPE_UPC_A = 0x41;
	public final int BARCODE_TYPE_UPC_E = 0x42;
	public final int BARCODE_TYPE_EAN13 = 0x43;
	public final int BARCODE_TYPE_EAN8 = 0x44;
	public final int BARCODE_TYPE_CODE39 = 0x45;
	public final int BARCODE_TYPE_ITF = 0x46;
	public final int BARCODE_TYPE_CODEBAR = 0x47;
	public final int BARCODE_TYPE_CODE93 = 0x48;
	public final int BARCODE_TYPE_CODE128 = 0x49;
	
	public PrinterPresenterImpl() {
	}
	
	/**
	 * Prints one parcel tag, with index and count giving the piece number. Returns true only if
	 * every command call returned without throwing. It is the only caller of setSide, which it
	 * sends last.
	 */
	public boolean printTag(int index, int count, MMOrder order) {
		boolean ret = false;
		try {
			readyToPrint();
			setAlignLeft();
			// With index 2 and count 5, the first line starts with "2/5件".
			printText(index + "/" + count + "件");
			// No printEnter comes between these calls, so the company name shares the counter's
			// line and starts at x offset 200. Text calls build up one line until printEnter ends
			// it.
			printText(order.getCompanyName(), 200);
			printEnter();
			
			setAlignLeft();
			printSplitLine80();
			printEnter();
			printText("货物名称: " + order.getGoodsName());
			printText("联系人:" +  order.getConsigneeName(), 330);
			printEnter();
			printText("单号: " + order.getOrderNum());
			// The creation time is formatted as year-month-day. A null time throws inside the try,
			// so the tag stops part way and the method returns false.
			printText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(order.getCreateTime()), 330);
			printEnter();
			String stCity = order.getOrderFrom() + "-" + order.getOrderTo();
			// Caps the route at 7 characters so the bold, enlarged route leaves room for the piece
			// count at x 380. For example, "上海市-乌鲁木齐市" (9 chars) becomes "上海市-乌鲁木.." and "上海市-北京市"
			// (exactly 7) is left as is.
			if (stCity.length() > 7) {
				stCity = stCity.substring(0, 7) + "..";
			}
			printBoldBigText(stCity);
			printBoldBigText(order.getGoodsAmount() + "件", 380);
			printEnter();
			printText(order.getOrderFrom() + ": " + order.getSrcPhone());
			printEnter();
			printText(order.getOrderTo() + ": " + order.getDstPhone());
			printEnter();
			setAlignLeft();
			printSplitLine80();
			printEnter();
			printLogo();
			printEnter();
			
			setAlignMid();
			// Centred because setAlignMid is called just before; the barcode value is the order's
			// gid.
			printBarCode(order.getGid());
			
			setSide();
			
			ret = true;
		} catch (Exception e) {}
		return ret;
	}
	
	/**
	 * 打印运单，分两种尺寸
	 */
	public boolean printWaybill(int index, int count, MMOrder order) {
		boolean ret = false;
		// Only the exact strings "80mm" and "58mm" choose a layout. Any other value sends no
		// commands and returns false. The lookup sits outside any try block, so a null size throws
		// NullPointerException to the caller.
		String size = PrintType.getInstance().getPrintWaybillSize();
		if (size.equals("80mm")) {
			ret = printWaybill80(index, count, order);
		} else if (size.equals("58mm")) {
			ret = printWaybill58(index, count, order);
		}
		return ret;
	}
	
	/**
	 * 打印80毫米运单
	 */
	private boolean printWaybill80(int index, int count, MMOrder order) {
		// Two-column rows print their second item at x 330 on the same line. Index and count are
		// not printed in this layout.
		boolean ret = false;
		try {
			readyToPrint();
			setAlignMid();
			printText(order.getCompanyName());
			printEnter();
			
			setAlignLeft();
			printSplitLine80();
			printEnter();
			printText("运单号: " + order.getOrderNum());
			printEnter();
			printText(order.getOrderFrom() + "-" + order.getOrderTo());
			printText("开单日期: " + new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(order.getCreateTime()), 330);
			printEnter();
			printText("发货人: " + order.getConsignorName());
			printText("电话: " + order.getConsignorTelephone(), 330);
			printEnter();
			// The sender address line is printed only for a non-empty address. A null address
			// throws and ends the job with false.
			if (!order.getConsignorAddress().equals("")) {
				printText("发货地址: " + order.getConsignorAddress());
				printEnter();
			}
			printText("收货人: " + order.getConsigneeName());
			printText("电话: " + order.getConsigneeTelephone(), 330);
			printEnter();
			if (!order.getConsigneeAddress().equals("")) {
				printText("收货地址: " + order.getConsigneeAddress());
				printEnter();
			}
			printSplitLine80();
			printEnter();
			printText("货物名称: " + order.getGoodsName());
			printText("件数: " + order.getGoodsAmount() + "件", 330);
			printEnter();
			printText("重量: " + order.getWeight() + order.getWeightUnit());
			printText("体积: " + order.getVolume() + order.getVolumeUnit(), 330);
			printEnter();
			printText("回单: " + order.getReceiptNum() + "份");
			printText("送货方式: " + order.getConsigneeMode(), 330);
			printEnter();
			printSplitLine80();
			printEnter();
			// Each fee row is printed only when the field is non-empty and parses above 0.01, so
			// "0" and "0.00" are skipped. For example, "12.5" prints "运费:" on the left and "12.5元"
			// at x 330. A string that isn't a number throws NumberFormatException, which ends the
			// waybill at this point.
			if (!order.getFreightPrice().equals("") && Double.valueOf(order.getFreightPrice()) > 0.01) {
				printText("运费: ");
				printText(order.getFreightPrice() + "元", 330);
				printEnter();
			}
			if (!order.getDeliveryPrice().equals("") && Double.valueOf(order.getDeliveryPrice()) > 0.01) {
				printText("送货费: ");
				printText(order.getDeliveryPrice() + "元", 330);
				printEnter();
			}
			if (!order.getPayAdvance().equals("") && Double.valueOf(order.getPayAdvance()) > 0.01) {
				printText("垫付费: ");
				printText(order.getPayAdvance() + "元", 330);
				printEnter();
			}
			if (!order.getGoodValue().equals("") && Double.valueOf(order.getGoodValue()) > 0.01) {
				printText("声明价值: ");
				printText(order.getGoodValue() + "元", 330);
				printEnter();
			}
			if (!order.getInsurancePrice().equals("") && Double.valueOf(order.getInsurancePrice()) > 0.01) {
				printText("保险费: ");
				printText(order.getInsurancePrice() + "元", 330);
				printEnter();
			}
			if (!order.getPickGoodPrice().equals("") && Double.valueOf(order.getPickGoodPrice()) > 0.01) {
				printText("提货费: ");
				printText(order.getPickGoodPrice() + "元", 330);
				printEnter();
			}
			if (!order.getHandlingPrice().equals("") && Double.valueOf(order.getHandlingPrice()) > 0.01) {
				printText("装卸费: ");
				printText(order.getHandlingPrice() + "元", 330);
				printEnter();
			}
			if (!order.getUpstairsPrice().equals("") && Double.valueOf(order.getUpstairsPrice()) > 0.01) {
				printText("上楼费: ");
				printText(order.getUpstairsPrice() + "元", 330);
				printEnter();
			}
			if (!order.getMiscPrice().equals("") && Double.valueOf(order.getMiscPrice()) > 0.01) {
				printText("其他费: ");
				printText(order.getMiscPrice() + "元", 330);
				printEnter();
			}
			// The total is printed bold, as the text from getOrderPriceZh followed by the numeric
			// price in brackets.
			printBoldText("合计费用: " + order.getOrderPriceZh() + "(￥" + order.getOrderPrice() + "元)");
			printEnter();
			// Unlike the fee rows, these payment fields are not checked for being empty first.
			// Each must hold a parseable number, and only amounts above zero are listed, in this
			// fixed order.
			List<String> PayModeList = new ArrayList<>();
			if (Double.valueOf(order.getPayBilling()) > 0) {
				PayModeList.add("现付" + order.getPayBilling() + "元");
			}
			if (Double.valueOf(order.getArrivalPay()) > 0) {
				PayModeList.add("到付" + order.getArrivalPay() + "元");
			}
			if (Double.valueOf(order.getPayMonth()) > 0) {
				PayModeList.add("月结" + order.getPayMonth() + "元");
			}
			if (Double.valueOf(order.getPayBack()) > 0) {
				PayModeList.add("回付" + order.getPayBack() + "元");
			}
			if (Double.valueOf(order.getArrivalPayByCredit()) > 0) {
				PayModeList.add("货到打卡" + order.getArrivalPayByCredit() + "元");
			}
			if (Double.valueOf(order.getToPay()) > 0) {
				PayModeList.add("欠付" + order.getToPay() + "元");
			}
			if (Double.valueOf(order.getPayCoDelivery()) > 0) {
				PayModeList.add("货款扣" + order.getPayCoDelivery() + "元");
			}
			String PayMode = "";
			// Joins the entries with commas. For example, 现付10元 and 到付20元 become "现付10元,到付20元",
			// printed inside full-width brackets. If no entry was added, the line is left out.
			for (String mode : PayModeList) {
				PayMode += PayMode.length() > 0 ? "," : "";
				PayMode += mode + "";
			}
			if (PayMode.length() > 0) {
				printText("（" + PayMode + "）");
				printEnter();
			}
			printBoldText("代收货款: " + order.getCollectionOnDeliveryZh() + "(￥" + order.getCollectionOnDelivery() + "元)");
			printEnter();
			printSplitLine80();
			printEnter();
			printText("备注: " + order.getRemark());
			printEnter();
			// Inserts the configured clause text, if any, between the remarks and the departure
			// address.
			printClause();
			printText("发站地址: " + order.getStartAddr());
			printEnter();
			printText("联系电话: " + order.getSrcPhone());
			printEnter();
			printSplitLine80();
			printEnter();
			printText("经办人签字: " + order.getOperatorName());
			printEnter();
			printText("发货人签字: ");
			// The receiver's signature label shares the sender's line at x 330. The three blank
			// lines that follow leave room to sign.
			printText("收货人签字: ", 330);
			printEnter();
			printEnter();
			printEnter();
			printText("签收日期: ");
			printEnter();
			printSplitLine80();
			printEnter();
			printLogo();
			printEnter();
			setAlignMid();
			printBarCode(order.getGid());
			// Four line breaks after the barcode feed the paper so that the whole barcode clears
			// the printer.
			printEnter();
			printEnter();
			printEnter();
			printEnter();
			ret = true;
		} catch (Exception e) {}
		return ret;
	}
	
	/**
	 * 打印58毫米运单
	 */
	private boolean printWaybill58(int index, int count, MMOrder order) {
		// The same content as the 80 mm waybill in the same order, fitted to narrower paper. The
		// right column sits at x 190, the date and phones get lines of their own, the splitter is
		// shorter, the logo takes two lines, and each signature label has its own three blank
		// lines.
		boolean ret = false;
		try {
			readyToPrint();
			setAlignMid();
			printText(order.getCompanyName());
			printEnter();
			
			setAlignLeft();
			printSplitLine58();
			printEnter();
			printText("运单号: " + order.getOrderNum());
			printEnter();
			printText(order.getOrderFrom() + "-" + order.getOrderTo());
			printEnter();
			printText("开单日期: " + new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(order.getCreateTime()));
			printEnter();
			printText("发货人: " + order.getConsignorName());
			printEnter();
			printText("电话: " + order.getConsignorTelephone());
			printEnter();
			if (!order.getConsignorAddress().equals("")) {
				printText("发货地址: " + order.getConsignorAddress());
				printEnter();
			}
			printText("收货人: " + order.getConsigneeName());
			printEnter();
			printText("电话: " + order.getConsigneeTelephone());
			printEnter();
			if (!order.getConsigneeAddress().equals("")) {
				printText("收货地址: " + order.getConsigneeAddress());
				printEnter();
			}
			printSplitLine58();
			printEnter();
			printText("货物名称: " + order.getGoodsName());
			printText("件数: " + order.getGoodsAmount() + "件", 190);
			printEnter();
			printText("重量: " + order.getWeight() + order.getWeightUnit());
			printText("体积: " + order.getVolume() + order.getVolumeUnit(), 190);
			printEnter();
			printText("回单: " + order.getReceiptNum() + "份");
			printText("送货方式: " + order.getConsigneeMode(), 190);
			printEnter();
			printSplitLine58();
			printEnter();
			if (!order.getFreightPrice().equals("") && Double.valueOf(order.getFreightPrice()) > 0.01) {
				printText("运费: ");
				printText(order.getFreightPrice() + "元", 190);
				printEnter();
			}
			if (!order.getDeliveryPrice().equals("") && Double.valueOf(order.getDeliveryPrice()) > 0.01) {
				printText("送货费: ");
				printText(order.getDeliveryPrice() + "元", 190);
				printEnter();
			}
			if (!order.getPayAdvance().equals("") && Double.valueOf(order.getPayAdvance()) > 0.01) {
				printText("垫付费: ");
				printText(order.getPayAdvance() + "元", 190);
				printEnter();
			}
			if (!order.getGoodValue().equals("") && Double.valueOf(order.getGoodValue()) > 0.01) {
				printText("声明价值: ");
				printText(order.getGoodValue() + "元", 190);
				printEnter();
			}
			if (!order.getInsurancePrice().equals("") && Double.valueOf(order.getInsurancePrice()) > 0.01) {
				printText("保险费: ");
				printText(order.getInsurancePrice() + "元", 190);
				printEnter();
			}
			if (!order.getPickGoodPrice().equals("") && Double.valueOf(order.getPickGoodPrice()) > 0.01) {
				printText("提货费: ");
				printText(order.getPickGoodPrice() + "元", 190);
				printEnter();
			}
			if (!order.getHandlingPrice().equals("") && Double.valueOf(order.getHandlingPrice()) > 0.01) {
				printText("装卸费: ");
				printText(order.getHandlingPrice() + "元", 190);
				printEnter();
			}
			if (!order.getUpstairsPrice().equals("") && Double.valueOf(order.getUpstairsPrice()) > 0.01) {
				printText("上楼费: ");
				printText(order.getUpstairsPrice() + "元", 190);
				printEnter();
			}
			if (!order.getMiscPrice().equals("") && Double.valueOf(order.getMiscPrice()) > 0.01) {
				printText("其他费: ");
				printText(order.getMiscPrice() + "元", 190);
				printEnter();
			}
			printBoldText("合计费用: " + order.getOrderPriceZh() + "(￥" + order.getOrderPrice() + "元)");
			printEnter();
			List<String> PayModeList = new ArrayList<>();
			if (Double.valueOf(order.getPayBilling()) > 0) {
				PayModeList.add("现付" + order.getPayBilling() + "元");
			}
			if (Double.valueOf(order.getArrivalPay()) > 0) {
				PayModeList.add("到付" + order.getArrivalPay() + "元");
			}
			if (Double.valueOf(order.getPayMonth()) > 0) {
				PayModeList.add("月结" + order.getPayMonth() + "元");
			}
			if (Double.valueOf(order.getPayBack()) > 0) {
				PayModeList.add("回付" + order.getPayBack() + "元");
			}
			if (Double.valueOf(order.getArrivalPayByCredit()) > 0) {
				PayModeList.add("货到打卡" + order.getArrivalPayByCredit() + "元");
			}
			if (Double.valueOf(order.getToPay()) > 0) {
				PayModeList.add("欠付" + order.getToPay() + "元");
			}
			if (Double.valueOf(order.getPayCoDelivery()) > 0) {
				PayModeList.add("货款扣" + order.getPayCoDelivery() + "元");
			}
			String PayMode = "";
			for (String mode : PayModeList) {
				PayMode += PayMode.length() > 0 ? "," : "";
				PayMode += mode + "";
			}
			if (PayMode.length() > 0) {
				printText("（" + PayMode + "）");
				printEnter();
			}
			printBoldText("代收货款: " + order.getCollectionOnDeliveryZh() + "(￥" + order.getCollectionOnDelivery() + "元)");
			printEnter();
			printSplitLine58();
			printEnter();
			printText("备注: " + order.getRemark());
			printEnter();
			printClause();
			printText("发站地址: " + order.getStartAddr());
			printEnter();
			printText("联系电话: " + order.getSrcPhone());
			printEnter();
			printSplitLine58();
			printEnter();
			printText("经办人签字: " + order.getOperatorName());
			printEnter();
			printText("发货人签字: ");
			printEnter();
			printEnter();
			printEnter();
			printText("收货人签字: ");
			printEnter();
			printEnter();
			printEnter();
			printText("签收日期: ");
			printEnter();
			printSplitLine58();
			printEnter();
			printLogo2Line();
			printEnter();
			setAlignMid();
			printBarCode(order.getGid());
			printEnter();
			printEnter();
			printEnter();
			printEnter();
			ret = true;
		} catch (Exception e) {}
		return ret;
	}
	
	/**
	 * A single footer line: the bold brand at x 20, the tagline at x 94 and the web address at x
	 * 335.
	 */
	private void printLogo() {
		printBoldText("快运通", 20);
		printText("物流协同平台移动端", 94);
		printText("www.logistics-app.example", 335);
	}
	
	/**
	 * The 58 mm footer, where the web address moves to a second line at x 20 because x 335 would
	 * fall past the narrower paper.
	 */
	private void printLogo2Line() {
		printBoldText("快运通", 20);
		printText("物流协同平台移动端", 94);
		printEnter();
		printText("www.logistics-app.example", 20);
	}
	
	/**
	 * Sets the code page, line height and right spacing before printing.
	 */
	private void readyToPrint() {
		// Sends four setup commands in a fixed order before any content. Each entry point calls
		// this first, so the settings apply to the whole job.
		Bundle dataCP = new Bundle();
		dataCP.putInt("intpara1", 15);
		dataCP.putInt("intpara2", 255);
		CoreService.workThread.handleCmd(100118, dataCP);
		
		// These two raw bytes go through the raw-write command 100100, with intpara1 as 0 and
		// intpara2 as the array length.
		byte[] addBytes = {0x1c, 0x26};
		Bundle dataWrite = new Bundle();
		dataWrite.putByteArray("bytespara1", addBytes);
		dataWrite.putInt("intpara1", 0);
		dataWrite.putInt("intpara2", addBytes.length);
		CoreService.workThread.handleCmd(100100, dataWrite);
		
		Bundle dataLineHeight = new Bundle();
		// The line height and right spacing are reset each time, so a job does not carry over
		// settings from an earlier one.
		dataLineHeight.putInt("intpara1", 4);
		CoreService.workThread.handleCmd(100114, dataLineHeight);
		
		Bundle dataRightSpace = new Bundle();
		dataRightSpace.putInt("intpara1", 0);
		CoreService.workThread.handleCmd(100116, dataRightSpace);
		
	}
	
	/**
	 * align left
	 */
	private void setAlignLeft() {
		Bundle dataAlign = new Bundle();
		dataAlign.putInt("intpara1", 0);
		CoreService.workThread.handleCmd(100112, dataAlign);
	}
	
	/**
	 * align center
	 */
	private void setAlignMid() {
		Bundle dataAlign = new Bundle();
		dataAlign.putInt("intpara1", 1);
		CoreService.workThread.handleCmd(100112, dataAlign);
	}
	
	/**
	 * Sends the new-side command to the printer.
	 */
	private void setSide() {
		// The bundle is sent with no parameters; command 100124 alone carries the request.
		Bundle data = new Bundle();
		CoreService.workThread.handleCmd(100124, data);
	}
	
	/**
	 * align right
	 */
	private void setAlignRight() {
		Bundle dataAlign = new Bundle();
		dataAlign.putInt("intpara1", 2);
		CoreService.workThread.handleCmd(100112, dataAlign);
	}
	
	private void setLeftMargin() {
		byte[] addBytes = {0x1b, 0x44};
		Bundle dataWrite = new Bundle();
		dataWrite.putByteArray("bytespara1", addBytes);
		dataWrite.putInt("intpara1", addBytes.length);
		dataWrite.putInt("intpara2", addBytes.length);
		CoreService.workThread.handleCmd(100100, dataWrite);
	}
	
	/**
	 * normal print
	 * @param text context to be printed
	 * @param offsetX offset in x coordinate
	 * @param nScaleTimesWidth times of text scale in width.
	 * @param nScaleTimesHeight times of text scale in height.
	 * @param nFontSize font size
	 * @param nFontStyle font style, 8 for bold
	 */
	private void printText(String text, int offsetX, int nScaleTimesWidth, int nScaleTimesHeight, int nFontSize, int nFontStyle) {
		// Maps the arguments onto the fixed keys the worker reads: the text in strpara1, the
		// charset name "GBK" in strpara2, then offset, width scale, height scale, font size and
		// style in intpara1 to intpara5. Every text helper below goes through here.
		Bundle dataTextOut = new Bundle();
		dataTextOut.putString("strpara1", text);
		dataTextOut.putString("strpara2", "GBK");
		dataTextOut.putInt("intpara1", offsetX);
		dataTextOut.putInt("intpara2", nScaleTimesWidth);
		dataTextOut.putInt("intpara3", nScaleTimesHeight);
		dataTextOut.putInt("intpara4", nFontSize);
		dataTextOut.putInt("intpara5", nFontStyle);
		CoreService.workThread.handleCmd(100110, dataTextOut);
	}
	
	/**
	 * normal print
	 * @param text context to be printed
	 */
	private void printText(String text) {
		// The default x offset is 3 with no scaling and a plain style. The bold and splitter
		// helpers use 0 instead.
		printText(text, 3, 0, 0, 0, 0);
	}
	
	private void printText(String text, int offsetX) {
		printText(text, offsetX, 0, 0, 0, 0);
	}
	
	/**
	 * A scale of 1 in both directions with style 8 gives the bold, enlarged text used for the
	 * route and piece count on tags.
	 */
	private void printBoldBigText(String text) {
		printText(text, 0, 1, 1, 0, 8);
	}
	
	private void printBoldBigText(String text, int offsetX) {
		printText(text, offsetX, 1, 1, 0, 8);
	}
	
	private void printBoldText(String text) {
		printText(text, 0, 0, 0, 0, 8);
	}
	
	private void printBoldText(String text, int offsetX) {
		printText(text, offsetX, 0, 0, 0, 8);
	}
	
	private void printSplitLine80() {
		// 46 dashes span the 80 mm line; printSplitLine58 uses 31 for the narrower paper.
		printText("----------------------------------------------", 0);
	}
	
	private void printSplitLine58() {
		printText("-------------------------------", 0);
	}
	
	private void printClause() {
		// The clause comes from the application instance. TextUtils.isEmpty treats null and ""
		// alike, so then neither the clause nor its line break is printed.
		String clause = AppApplication.getInstance().getPrintWaybillClause();
		if (!TextUtils.isEmpty(clause)) {
			printText(clause, 0);
			printEnter();
		}
	}
	
	private void printEnter() {
		// The line break is sent as ordinary text, which ends the current line. Every text call
		// since the previous break shares that line, placed by its own x offset.
		printText("\r\n");
	}
	
	/**
	 * 打印条形码
	 * @param strBarCode 条形码值
	 */
	private void printBarCode(String strBarCode) {
		// Fixed settings for every gid barcode: x offset 0, module width 2, height 54,
		// human-readable font 2 and position 0. Horizontal placement relies on the alignment set
		// beforehand.
		printBarCodeBase(strBarCode, 0, BARCODE_TYPE_CODE128, 2, 54, 2, 0);
	}
	
	/**
	 * 打印条形码，完整参数
	 * @param strBarcode: barcode value
	 * @param nOrgx: offset in x coordinate
	 * @param nType: barcode type, see definitions above
	 * @param nWidthX: barcode width
	 * @param nHeight: barcode height
	 * @param nHriFontType: font type of bar code description
	 * @param nHriFontPosition: position of bar code description
	 */
	private void printBarCodeBase(String strBarcode, int nOrgx, int nType, int nWidthX, int nHeight, int nHriFontType, int nHriFontPosition) {
		Bundle data = new Bundle();
		data.putString("strpara1", strBarcode);
		data.putInt("intpara1", nOrgx);
		data.putInt("intpara2", nType);
		data.putInt("intpara3", nWidthX);
		data.putInt("intpara4", nHeight);
		data.putInt("intpara5", nHriFontType);
		data.putInt("intpara6", nHriFontPosition);
		CoreService.workThread.handleCmd(100120, data);
	}
	
	/**
	 * 获取今天之后第 delay 天的日期 (yyyy-MM-dd)
	 */
	private String getNextDay(int delay) {
		// Formats today's date and parses it back, which gives local midnight. It then adds delay
		// days in seconds. For example, with delay 1 it adds 86400 seconds and returns tomorrow's
		// date. The multiplication is done in int, so delay must stay at or below 24855 to avoid
		// wrapping. If anything throws, including a null parse result, the empty string is
		// returned.
		String s = "";
		try {
			SimpleDateFormat sDateFormat=new SimpleDateFormat("yyyy-MM-dd");
			
			String nowdate = sDateFormat.format(new Date());
			
			Date d = sDateFormat.parse(nowdate, new ParsePosition(0));
			long myTime = (d.getTime()/1000) + delay*24*60*60;
			d.setTime(myTime*1000);
			s=sDateFormat.format(d);  
		} catch (Exception e) {}
		return s;
	}
}
