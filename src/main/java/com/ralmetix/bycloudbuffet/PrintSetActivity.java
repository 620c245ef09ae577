/*
 * Lets the user choose the printer type the app prints through, along with its port, baud rate,
 * USB device and paper width, and saves each choice through SharedPreferencesUtil. onCreate loads
 * the saved values into the text views, fills the candidate lists, and only then builds one
 * ListPopupWindow per list, because each adapter is made from those lists. A popup saves an entry
 * as soon as it is tapped, so there is no separate save step. The USBPrinter scan reports
 * asynchronously through GetDivceHandler, which appends to the static gaohuiPort list and
 * usbPrinterMap.
 */
package com.ralmetix.bycloudbuffet;

import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import android_serialport_api.SerialPortFinder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralmetix.bycloudbuffet.base.BaseActivity;
import com.ralmetix.bycloudbuffet.util.PrintUtil;
import com.ralmetix.bycloudbuffet.util.SharedPreferencesUtil;
import com.caysn.printerlibs.printerlibs_caysnpos.printerlibs_caysnpos;
import com.jalvabex.android_print_sdk.usb.USBPrinter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class PrintSetActivity extends BaseActivity {

    @BindView(R.id.normalMachImageView)
    ImageView normalMachImageView;
    @BindView(R.id.vtMachImageView)
    ImageView vtMachImageView;
    @BindView(R.id.zbcMachImageView)
    ImageView zbcMachImageView;
    @BindView(R.id.sunmMachImageView)
    ImageView sunmMachImageView;
    @BindView(R.id.usbMachImageView)
    ImageView usbMachImageView;
    @BindView(R.id.adapteLinearLayout)
    LinearLayout adapteLinearLayout;
    @BindView(R.id.serialPortTextView)
    TextView serialPortTextView;
    @BindView(R.id.serialPortLinearLayout)
    LinearLayout serialPortLinearLayout;
    @BindView(R.id.baudrateTextView)
    TextView baudrateTextView;
    @BindView(R.id.baudrateLinearLayout)
    LinearLayout baudrateLinearLayout;
    @BindView(R.id.normalLinearLayout)
    LinearLayout normalLinearLayout;
    @BindView(R.id.usbPortTextView)
    TextView usbPortTextView;
    @BindView(R.id.usbPortLinearLayout)
    LinearLayout usbPortLinearLayout;
    @BindView(R.id.gaohuiImageView)
    ImageView gaohuiImageView;
    @BindView(R.id.gaohuiUsbPortTextView)
    TextView gaohuiUsbPortTextView;
    @BindView(R.id.gaohuiPortLinearLayout)
    LinearLayout gaohuiPortLinearLayout;
    @BindView(R.id.paperSizeTextView)
    TextView paperSizeTextView;
    @BindView(R.id.paperSizeLinearLayout)
    LinearLayout paperSizeLinearLayout;

    /**
     * Saved printer type code, "0" (the default) through "5"; setCheckMach writes it and initViews
     * reads it back to decide which check mark and settings row to show.
     */
    private String machType;
    private SerialPortFinder mSerialPortFinder;
    private String mSerialPort;
    /**
     * Serial device paths from SerialPortFinder; the serial popup adapter and the adapt action in
     * onViewClicked both use this same list.
     */
    private ArrayList<String> allDevices;
    private String baudrate;
    /**
     * Stays null when SerialPortFinder returns no path array, because findPortAndBaudrate fills it
     * only inside that null check; the baud rate row's click handler tests for null before showing
     * its popup.
     */
    private ArrayList<String> allBaudrate;
    private ListPopupWindow serialPortPopupWindow;
    private ListPopupWindow baudratePopupWindow;
    private ArrayList<String> allUsbs;
    private String usbPort;
    private ListPopupWindow usbPopupWindow;
    /**
     * Static, so GetDivceHandler can add to it without a reference to this activity. onDestroy
     * sets it to null; a device message that arrives after that is dropped.
     */
    private static ArrayList<String> gaohuiPort;
    private String paperSize;
    /**
     * Paper widths offered in the paper size popup; getPaperSize falls back to "80" when nothing
     * has been saved.
     */
    private String[] paperSizeType = {"80", "58", "76"};
    private ListPopupWindow paperSizePopupWindow;
    /**
     * Reset on every findGaohuiUsbPorts call and keyed by the same label text that is added to
     * gaohuiPort, so a saved GAOHUI_PORT string can be used to look up its UsbDevice here.
     */
    public static HashMap<String, UsbDevice> usbPrinterMap;
    private ListPopupWindow gaohuiPortPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_set);
        ButterKnife.bind(this);
        initParams();
        initViews();
        getPortAndBaudrate();
        getUSB();
        getPaperSize();
        // These find calls must run before setPopupWindow, because each ArrayAdapter there is
        // created from allDevices, allBaudrate, allUsbs or gaohuiPort, and a list created later
        // would not be the one the adapter holds.
        findPortAndBaudrate();
        findUsbPorts();
        findGaohuiUsbPorts();
        // Shows the saved label right away; the scan started just above fills the list
        // asynchronously, so the label can appear before the device list has any entries.
        getGaohuiUsbPorts();
        setPopupWindow();
    }

    private void getGaohuiUsbPorts() {
        String string = SharedPreferencesUtil.getString("GAOHUI_PORT", "");
        gaohuiUsbPortTextView.setText(""+string);
    }


    private void initParams() {
        machType = SharedPreferencesUtil.getString("TYPE_MACH", "0");
    }

    /**
     * Resets all six check marks to the unselected icon and then marks the one that matches
     * machType; a code outside "0" to "5" leaves every mark unselected.
     */
    private void initViews() {
        normalMachImageView.setBackgroundResource(R.mipmap.icon_check_nor);
        vtMachImageView.setBackgroundResource(R.mipmap.icon_check_nor);
        usbMachImageView.setBackgroundResource(R.mipmap.icon_check_nor);
        zbcMachImageView.setBackgroundResource(R.mipmap.icon_check_nor);
        sunmMachImageView.setBackgroundResource(R.mipmap.icon_check_nor);
        gaohuiImageView.setBackgroundResource(R.mipmap.icon_check_nor);

        // Only the serial and USB rows are hidden here, so the gaohui row is shown only for code
        // "5" and otherwise keeps whatever visibility the layout gives it.
        normalLinearLayout.setVisibility(View.GONE);
        usbPortLinearLayout.setVisibility(View.GONE);

        if (machType.equals("0")) {
            normalMachImageView.setBackgroundResource(R.mipmap.icon_check_sel);
            normalLinearLayout.setVisibility(View.VISIBLE);
        } else if (machType.equals("1")) {
            vtMachImageView.setBackgroundResource(R.mipmap.icon_check_sel);
        } else if (machType.equals("2")) {
            usbMachImageView.setBackgroundResource(R.mipmap.icon_check_sel);
            usbPortLinearLayout.setVisibility(View.VISIBLE);
        } else if (machType.equals("3")) {
            zbcMachImageView.setBackgroundResource(R.mipmap.icon_check_sel);
        } else if (machType.equals("4")) {
            sunmMachImageView.setBackgroundResource(R.mipmap.icon_check_sel);
        } else if (machType.equals("5")) {
            gaohuiImageView.setBackgroundResource(R.mipmap.icon_check_sel);
            gaohuiPortLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both preferences default to an empty string, which shows a blank field until the user picks
     * a value from a popup or selects the zbc type.
     */
    private void getPortAndBaudrate() {
        mSerialPort = SharedPreferencesUtil.getString("serialPort", "");
        baudrate = SharedPreferencesUtil.getString("baudrate", "");

        serialPortTextView.setText(""+mSerialPort);
        baudrateTextView.setText(""+baudrate);
    }

    /**
     * Each of the five popups follows the same pattern: an adapter over its list, anchored under
     * its row, modal, and an item click that stores the entry, updates the field and the text
     * view, and then dismisses the popup.
     */
    private void setPopupWindow() {
        serialPortPopupWindow = new ListPopupWindow(this);
        serialPortPopupWindow.setAdapter(new ArrayAdapter(this, R.layout.item_settint, allDevices));
        serialPortPopupWindow.setAnchorView(serialPortLinearLayout);
        serialPortPopupWindow.setWidth(ListPopupWindow.WRAP_CONTENT);
        serialPortPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        serialPortPopupWindow.setModal(true);
        serialPortPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen path is written to preferences right away, so leaving the screen by
                // any route keeps the choice.
                SharedPreferencesUtil.putString("serialPort", allDevices.get(position));
                mSerialPort = allDevices.get(position);
                serialPortTextView.setText(""+mSerialPort);
                serialPortPopupWindow.dismiss();
            }
        });
        serialPortLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serialPortPopupWindow.show();
            }
        });

        baudratePopupWindow = new ListPopupWindow(this);
        baudratePopupWindow.setAdapter(new ArrayAdapter(this, R.layout.item_settint, allBaudrate));
        baudratePopupWindow.setAnchorView(baudrateLinearLayout);
        baudratePopupWindow.setWidth(ListPopupWindow.WRAP_CONTENT);
        baudratePopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        baudratePopupWindow.setModal(true);
        baudratePopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SharedPreferencesUtil.putString("baudrate", allBaudrate.get(position));
                baudrate = allBaudrate.get(position);
                baudrateTextView.setText(""+baudrate);
                baudratePopupWindow.dismiss();
            }
        });
        baudrateLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (baudratePopupWindow != null && allBaudrate != null) {
                    baudratePopupWindow.show();
                }
            }
        });

        usbPopupWindow = new ListPopupWindow(this);
        usbPopupWindow.setAdapter(new ArrayAdapter(this, R.layout.item_settint, allUsbs));
        usbPopupWindow.setAnchorView(usbPortLinearLayout);
        usbPopupWindow.setWidth(ListPopupWindow.WRAP_CONTENT);
        usbPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        usbPopupWindow.setModal(true);
        usbPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SharedPreferencesUtil.putString("usb_port", allUsbs.get(position));
                usbPort = allUsbs.get(position);
                usbPortTextView.setText(""+usbPort);
                usbPopupWindow.dismiss();
            }
        });
        usbPortLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (usbPopupWindow != null && allUsbs != null) {
                    usbPopupWindow.show();
                }
            }
        });

        paperSizePopupWindow = new ListPopupWindow(this);
        // The adapter is built from the fixed array, so position indexes paperSizeType directly;
        // position 1, for example, stores "58" under PRINT_PAPER_SIZE.
        paperSizePopupWindow.setAdapter(new ArrayAdapter(this, R.layout.item_settint, paperSizeType));
        paperSizePopupWindow.setAnchorView(paperSizeLinearLayout);
        paperSizePopupWindow.setWidth(ListPopupWindow.WRAP_CONTENT);
        paperSizePopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        paperSizePopupWindow.setModal(true);
        paperSizePopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SharedPreferencesUtil.putString("PRINT_PAPER_SIZE", paperSizeType[position]);
                paperSize = paperSizeType[position];
                paperSizeTextView.setText(""+paperSize);
                paperSizePopupWindow.dismiss();
            }
        });
        paperSizeLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (paperSizePopupWindow != null && allUsbs != null) {
                    paperSizePopupWindow.show();
                }
            }
        });

        gaohuiPortPopupWindow = new ListPopupWindow(this);
        // The adapter reads from the same gaohuiPort list that GetDivceHandler later appends to,
        // so devices found after this point are offered when the popup is opened.
        gaohuiPortPopupWindow.setAdapter(new ArrayAdapter(this, R.layout.item_settint, gaohuiPort));
        gaohuiPortPopupWindow.setAnchorView(gaohuiPortLinearLayout);
        gaohuiPortPopupWindow.setWidth(ListPopupWindow.WRAP_CONTENT);
        gaohuiPortPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        gaohuiPortPopupWindow.setModal(true);
        gaohuiPortPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The whole label, including its newline and the vendor and product ids, is what
                // gets stored, so it matches a key in usbPrinterMap.
                SharedPreferencesUtil.putString("GAOHUI_PORT", gaohuiPort.get(position));
                String selectedItem = gaohuiPort.get(position);
                gaohuiUsbPortTextView.setText(""+selectedItem);
                gaohuiPortPopupWindow.dismiss();
            }
        });
        gaohuiPortLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gaohuiPortPopupWindow != null && allUsbs != null) {
                    gaohuiPortPopupWindow.show();
                }
            }
        });
    }

    /**
     * The baud rate list is loaded only when device paths come back; with a null path array,
     * allDevices stays empty and allBaudrate stays null.
     */
    private void findPortAndBaudrate() {
        mSerialPortFinder = new SerialPortFinder();
        String[] entryValues = mSerialPortFinder.getAllDevicesPath();
        allDevices = new ArrayList<>();
        if (entryValues != null) {
            for (int i = 0; i < entryValues.length; i++) {
                allDevices.add(entryValues[i]);
            }

            String[] values = getResources().getStringArray(R.array.baudrates_value);
            allBaudrate = new ArrayList<>();
            for (int i = 0; i < values.length; i++) {
                allBaudrate.add(values[i]);
            }
        }
    }

    public void findUsbPorts(){
        try {
            allUsbs = new ArrayList<>();
            // Each returned string becomes one popup entry as it stands; a null result leaves
            // allUsbs empty rather than null.
            String[] usbPorts = printerlibs_caysnpos.CaysnPos_EnumUsbVidPid_Helper.CaysnPos_EnumUsbVidPidA();
            if (usbPorts != null) {
                allUsbs.addAll(Arrays.asList(usbPorts));
            }
        } catch (Error e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getUSB() {
        usbPort = SharedPreferencesUtil.getString("usb_port", "");
        usbPortTextView.setText(""+usbPort);
    }

    /**
     * Recreates both gaohuiPort and usbPrinterMap before each scan, so entries from an earlier
     * scan are discarded and not mixed with new ones.
     */
    private void findGaohuiUsbPorts() {
        gaohuiPort = new ArrayList<>();
        usbPrinterMap = new HashMap<>();
        USBPrinter printer = new USBPrinter(getApplicationContext());
        // Results arrive later as messages to GetDivceHandler; the handler holds this activity
        // only through a weak reference.
        printer.getDeviceList(new GetDivceHandler(this));
    }
    public void getPaperSize() {
        paperSize = SharedPreferencesUtil.getString("PRINT_PAPER_SIZE", "80");
        paperSizeTextView.setText(""+paperSize);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * One ButterKnife click handler covers the back button, the six type image views and the adapt
     * row, and switches on the view id.
     */
    @OnClick({R.id.backImageView, R.id.normalMachImageView, R.id.usbMachImageView,
            R.id.vtMachImageView, R.id.zbcMachImageView, R.id.sunmMachImageView,
            R.id.adapteLinearLayout, R.id.gaohuiImageView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backImageView:
                onBackPressed();

                break;
            case R.id.normalMachImageView:
                setCheckMach(normalMachImageView);
                break;
            case R.id.usbMachImageView:
                setCheckMach(usbMachImageView);
                break;
            case R.id.gaohuiImageView:
                setCheckMach(gaohuiImageView);
                break;
            case R.id.vtMachImageView:
                setCheckMach(vtMachImageView);
                break;
            case R.id.zbcMachImageView:
                setCheckMach(zbcMachImageView);
                // this machine type uses a fixed serial port and baud rate
                SharedPreferencesUtil.putString("serialPort", "/dev/ttyUSB0");
                SharedPreferencesUtil.putString("baudrate", "38400");
                break;
            case R.id.sunmMachImageView:
                setCheckMach(sunmMachImageView);
                break;
            case R.id.adapteLinearLayout:
                showCustomDialog("适配中...");
                // The adapt check runs on BaseActivity's threadPool rather than on the main
                // thread, and receives the serial paths and baud rates loaded in
                // findPortAndBaudrate.
                threadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        PrintUtil.printCheck(PrintSetActivity.this,allDevices,allBaudrate);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Clears every check mark and hides all three settings rows, and then, for the tapped view,
     * sets its mark, stores its TYPE_MACH code and shows only the row that type needs. For
     * example, tapping usbMachImageView stores "2" and shows the USB port row.
     */
    private void setCheckMach(ImageView type) {
        normalMachImageView.setBackgroundResource(R.mipmap.icon_check_nor);
        vtMachImageView.setBackgroundResource(R.mipmap.icon_check_nor);
        zbcMachImageView.setBackgroundResource(R.mipmap.icon_check_nor);
        usbMachImageView.setBackgroundResource(R.mipmap.icon_check_nor);
        sunmMachImageView.setBackgroundResource(R.mipmap.icon_check_nor);
        gaohuiImageView.setBackgroundResource(R.mipmap.icon_check_nor);

        normalLinearLayout.setVisibility(View.GONE);
        usbPortLinearLayout.setVisibility(View.GONE);
        gaohuiPortLinearLayout.setVisibility(View.GONE);

        // The normal case is a separate if in front of the else-if chain; when it matches, none of
        // the chain's branches apply, so only one code is ever written per call.
        if (type == normalMachImageView) {
            normalMachImageView.setBackgroundResource(R.mipmap.icon_check_sel);
            SharedPreferencesUtil.putString("TYPE_MACH", "0");
            normalLinearLayout.setVisibility(View.VISIBLE);
        }

        if (type == usbMachImageView) {
            usbMachImageView.setBackgroundResource(R.mipmap.icon_check_sel);
            SharedPreferencesUtil.putString("TYPE_MACH", "2");
            usbPortLinearLayout.setVisibility(View.VISIBLE);
        } else if (type == vtMachImageView) {
            vtMachImageView.setBackgroundResource(R.mipmap.icon_check_sel);
            SharedPreferencesUtil.putString("TYPE_MACH", "1");

        } else if (type == zbcMachImageView) {
            zbcMachImageView.setBackgroundResource(R.mipmap.icon_check_sel);
            SharedPreferencesUtil.putString("TYPE_MACH", "3");

        } else if (type == sunmMachImageView) {
            sunmMachImageView.setBackgroundResource(R.mipmap.icon_check_sel);
            SharedPreferencesUtil.putString("TYPE_MACH", "4");

        } else if (type == gaohuiImageView) {
            gaohuiImageView.setBackgroundResource(R.mipmap.icon_check_sel);
            SharedPreferencesUtil.putString("TYPE_MACH", "5");
            gaohuiPortLinearLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static list is what tells GetDivceHandler to ignore device messages that
        // arrive after this activity is destroyed.
        gaohuiPort = null;
    }

    /**
     * Static, so the handler does not hold an implicit reference to the activity; the activity is
     * reached only through the weak reference, and the shared lists through static fields.
     */
    static class GetDivceHandler extends Handler {
        private WeakReference<BaseActivity> weakReference;

        GetDivceHandler(BaseActivity activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The weak reference is null once the activity has been collected, and in that case
            // the message is dropped.
            BaseActivity printSettingActivity = weakReference.get();
            // Both checks are required: gaohuiPort is set to null in onDestroy even while the
            // activity object may still be reachable.
            if (printSettingActivity != null && gaohuiPort != null) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100:
                        // Message 100 carries one found device in obj, and each such message adds
                        // one entry.
                        UsbDevice usbDevice = (UsbDevice) msg.obj;

                        // Builds the label shown in the popup, the device name followed by a
                        // newline and the ids. A device named "/dev/bus/usb/001/002" with vendor
                        // 1155 and product 22304, for example, becomes
                        // "/dev/bus/usb/001/002\nVendor Id: 1155 Product Id: 22304".
                        String devicesName = usbDevice.getDeviceName() + "\nVendor Id: " + usbDevice.getVendorId()
                                + " Product Id: " + usbDevice.getProductId();

                        gaohuiPort.add(devicesName);
                        // When two devices produce the same label, the list holds both entries but
                        // the map keeps only the later device.
                        usbPrinterMap.put(devicesName, usbDevice);
                        break;
                    // Codes 101 to 103 add nothing to the lists and show a fixed toast message
                    // only.
                    case 101:
                        showToastMsg("完成");
                        break;
                    case 102:
                        showToastMsg("无设备");
                        break;
                    case 103:
                        showToastMsg("错误");
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
