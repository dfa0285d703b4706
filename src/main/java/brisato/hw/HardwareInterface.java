/*
 * Drives one USB interface of class 11, subclass 0 (the smart card class) through the Android USB
 * host API. Init finds that interface and its bulk and interrupt endpoints, checks permission,
 * opens the device and claims the interface; Close releases it. After a successful Init, Rx and Tx
 * move raw bytes over the bulk endpoints. Both calls share one ReentrantLock taken with tryLock,
 * so a call made while another thread holds the lock returns false at once. getSerialNumber reads
 * the device descriptor and then string descriptors through usbGetDesc and controlRequest, which
 * send standard GET_DESCRIPTOR control transfers.
 */
package brisato.hw;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.io.IOException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class HardwareInterface {

	private UsbManager usbManager;
	private UsbDevice usbDevice;
	private UsbInterface usbInterface;
	private UsbDeviceConnection connection;
	private UsbEndpoint endpointIn;
	private UsbEndpoint endpointOut;
	private UsbEndpoint endpointInterrupt;
	private boolean initialized;
	private HWType hwType;
	private Lock lock;
	/**
	 * Holds the same UsbDevice as usbDevice, typed as Object and returned by getmDevObj; Close
	 * does not clear it.
	 */
	private Object device;
	private int counter;
	private boolean flag;

	public HardwareInterface(HWType oType) {
		usbDevice = null;
		usbInterface = null;
		connection = null;
		endpointIn = null;
		endpointOut = null;

		initialized = false;

		// Only eEMPTY, eUSB and eRS232 are accepted, and they share one setup path; any other
		// value throws before the lock is created.
		switch (oType)
	    {
	      case eEMPTY:
	      case eUSB:
	      case eRS232:
	      {
	        hwType = oType;

	        lock = new ReentrantLock();

	        counter = 0;
	        flag = false;
	    	
			break;
	      }
	      default:
	      {
	        throw new IllegalArgumentException("Hardware Interface HWType is invalid");
	      }
	    }   		
	}

	  /**
	   * Releases the claimed interface before closing the connection, then resets state so
	   * IsDevSet reports false; it returns false in every case.
	   */
	  public boolean Close() {
		    if (connection != null) {
		      if (usbInterface != null) {
		        connection.releaseInterface(usbInterface);
		        usbInterface = null;
		      }
		      connection.close();
		    }

		    usbDevice = null;
		    usbInterface = null;
		    connection = null;
		    endpointIn = null;
		    endpointOut = null;
		    initialized = false;

		    return false;
		  }
	
	  public boolean Init(UsbManager manager, UsbDevice device) throws IllegalArgumentException {
		    boolean ret = false;
		    
		    if (device == null || manager == null) {
		    	throw new IllegalArgumentException("UsbDevice or Manager is null");
		    }
		    
		    usbDevice = device;
		    
		    usbManager = manager;
		    
		    this.device = usbDevice;
		    
		    int count = usbDevice.getInterfaceCount();
		    // If several interfaces have class 11 and subclass 0, the last one wins. The loop
		    // variable shadows the field, so the null check below reads the field, which stays
		    // null when nothing matched.
		    for (int i = 0; i < count; i++) {
		      UsbInterface usbInterface = usbDevice.getInterface(i);
		      if ((usbInterface.getInterfaceClass() == 11) && 
		        (usbInterface.getInterfaceSubclass() == 0)) {
		        this.usbInterface = usbInterface;
		      }
		    }

		    if (usbInterface == null) {
		      throw new IllegalArgumentException("UsbInterface is null");
		    }
		    
		    count = usbInterface.getEndpointCount();
		    for (int i = 0; i < count; i++) {
		      UsbEndpoint endpoint = usbInterface.getEndpoint(i);
		      // Type 2 is bulk and type 3 is interrupt; direction 0 is host-to-device and 128 is
		      // device-to-host, so the last bulk endpoint of each direction is kept.
		      if (endpoint.getType() == 2) {
		        if (endpoint.getDirection() == 0) {
		        	endpointOut = endpoint;
		        }
		        else {
		        	endpointIn = endpoint;
		        }
		      }
		      else if ((endpoint.getType() == 3) && 
		        (endpoint.getDirection() == 128)) {
		    	  endpointInterrupt = endpoint;
		      }
		    }

		    // Only the two bulk endpoints are required; the interrupt endpoint may stay null.
		    if ((endpointOut == null) || (endpointIn == null)) {
		      throw new IllegalArgumentException("not all endpoints found");
		    }
		    
		    if (usbInterface != null) {
		      if (!usbManager.hasPermission(usbDevice)) {
		        throw new IllegalArgumentException("USB Device Permission denied");
		      }
		      UsbDeviceConnection connection = usbManager.openDevice(usbDevice);
		      if (connection == null) {
		        throw new IllegalArgumentException("UsbDeviceConnection is null");
		      }
		      
		      // Claims with force=true first, which lets Android detach a kernel driver, then
		      // falls back to force=false; on failure the just-opened connection is closed before
		      // throwing.
		      if ((connection.claimInterface(usbInterface, true)) || (connection.claimInterface(usbInterface, false))) {
		        this.connection = connection;
		        ret = true;
		      }
		      else
		      {
		        connection.close();
		        throw new IllegalArgumentException(new StringBuilder().append("Claim Interface Fail detach kernel(").append(false).append(")").toString());
		      }
		    }
		    // Reached only after every check has passed, so a throw above leaves initialized false
		    // and IsDevSet false, even though usbDevice has already been replaced.
		    initialized = true;
		    
		    return ret;
		  }
		
		  public boolean IsDevSet() {
		      return (usbDevice != null) && (initialized == true);
		  }
		  
		  public boolean Rx(byte[] pBuffToRead, int[] BytesToRead) throws IOException, IllegalArgumentException {
			    boolean ret = false;
			    int iRet = 0;
			    int Length;
			    
			    if (!IsDevSet()) {
			      throw new IllegalArgumentException("Device is not initialed");
			    }
			    
			    if (!lock.tryLock()) {	
			      return ret;
			    }
			    // BytesToRead is in/out: element 0 gives the number of bytes to request and then
			    // receives the count actually read. The timeout is 1,000,000 ms.
			    Length = BytesToRead[0];
			    try {
			    	iRet = connection.bulkTransfer(endpointIn, pBuffToRead, Length, 1000000);
				} catch (Exception e) {
				    // An exception is treated as a zero-byte read, so it reaches the success path
				    // with BytesToRead[0] set to 0; only a negative result returns false.
				    iRet = 0;
				}
			    
			    if (iRet < 0) {
			      lock.unlock();
			      
			      return ret;

			    }

			    BytesToRead[0] = iRet;
			    
			    lock.unlock();

			    ret = true;
			    
			    return ret;
			  }

			  public boolean Tx(byte[] pBuffToSend, int BytesToSend) throws IOException, IllegalArgumentException {
			    int leftToSend = 0;
			    int readpos = 0;
			    int nextpos = 0;
			    int iRet = 0;
			    int MaxPayload = endpointOut.getMaxPacketSize();
			    byte[] intermediateBuffer = new byte[MaxPayload];
			    boolean ret = false;
			    
			    if (!IsDevSet()) {
			      throw new IllegalArgumentException("Device is not initialed");
			    }
			    
			    if(!lock.tryLock()) {
			    	return ret;
			    }
			    // send the buffer in chunks of at most one packet each
			    while (true) {
			      // Chunks are at most one packet long. With a 64-byte packet and 150 bytes to
			      // send, the chunks are 64 (nextpos 64), 64 (nextpos 128), then 22 once nextpos
			      // 192 reaches 150. With BytesToSend 0, a single zero-length transfer is made.
			      nextpos = readpos + MaxPayload;
			      if (nextpos >= BytesToSend) {
			        leftToSend = BytesToSend - readpos;
			      } else {
			        leftToSend = MaxPayload;
			      }
			      // Zeroes the whole packet buffer each pass, but only leftToSend bytes are passed
			      // to bulkTransfer.
			      for (int j = 0; j < MaxPayload; j++) {
			        intermediateBuffer[j] = 0;
			      }
			      try
			      {
			        System.arraycopy(pBuffToSend, readpos, intermediateBuffer, 0, leftToSend);
			        
			        iRet = connection.bulkTransfer(this.endpointOut, intermediateBuffer, leftToSend, 1000000);
			      } catch (Exception e) {
			        iRet = -1;
			      }
			      // A failed chunk ends the call with false, and chunks already sent are not
			      // undone.
			      if (iRet < 0) {
			        lock.unlock();

			        return ret;
			      }

			        if (nextpos >= BytesToSend)
			        {
			          lock.unlock();

			          ret = true;

			          return ret;
			        }
			        readpos = nextpos;
			      }
			  }

			  public HWType getHWType()
			  {
			    return hwType;
			  }
			  
			  public int getMaxRxPkLength()
			  {
				  return endpointIn.getMaxPacketSize();
			  }
			  
			  public int getMaxTxPkLength()
			  {
				  return endpointOut.getMaxPacketSize();
			  }
			  
			  public boolean getSerialNumber(byte[] SerialNum, byte[] SerialNumLen) throws IOException, IllegalArgumentException
			  {
			    boolean ret = false;
			    byte[] LangId = new byte[2];
			    byte[] descBuff = new byte[18];
			    
			    // requestType 128 is a standard device-to-host request to the device, request 6 is
			    // GET_DESCRIPTOR, and value 256 (0x0100) selects the device descriptor, whose 18
			    // bytes are copied into descBuff.
			    if ((!usbGetDesc(descBuff, 128, 6, 256, 0, new byte[64], new int[] { 18 })))
			    {
			      return ret;
			    }
			    
			    // Byte 16 of the device descriptor is iSerialNumber. A value of 0 means the device
			    // has no serial string, which is reported as success with length 0.
			    byte SerialNumIndex = descBuff[16];
			    if (SerialNumIndex == 0)
			    {
			      SerialNumLen[0] = 0;
			      
			      ret = true;
			      
			      return ret;
			    }
			    
			    byte[] strBuff = new byte[64];
			    byte[] descBuffEx = new byte[255];
			    // String descriptor 0 lists the supported language IDs; its bytes 2 and 3 are the
			    // first ID, little-endian.
			    boolean ok = checkStringDescriptor(descBuffEx, (byte)0, 0);
			    if (ok || (descBuffEx[0] != 4))
			    {
			      LangId[0] = descBuffEx[2];
			      LangId[1] = descBuffEx[3];
			    }
			    
			    if (!ok)
			    {
			      return ret;
			    }
			    
			    // The language ID is built little-endian: bytes 0x09 and 0x04 give 0x0409.
			    ok = checkStringDescriptor(strBuff, SerialNumIndex, LangId[0] & 0xFF | (LangId[1] & 0xFF) << 8);
			    if (!ok)
			    {
			      return ret;
			    }
			    
			    // bLength at byte 0 counts the 2-byte header, so a 26-byte descriptor gives 24
			    // bytes of UTF-16LE serial text, copied from offset 2. A copy failure is ignored
			    // and true is still returned.
			    SerialNumLen[0] = (byte)(strBuff[0] - 2);
			    try
			    {
			      System.arraycopy(strBuff, 2, SerialNum, 0, SerialNumLen[0]);
			    } catch (Exception e) {
			    }

			    ret = true;
			    
			    return ret;
			  }
			  
			  public Object getmDevObj()
			  {
			    return device;
			  }
			  
			  /**
			   * Length is in/out. The request goes into transferBuffer and is then copied into
			   * pBuffToGet using the byte count actually received.
			   */
			  public boolean usbGetDesc(byte[] pBuffToGet, int requestType, int request, int value, int index, byte[] transferBuffer, int[] Length) {
			    boolean ret = false;
			    
			    if(pBuffToGet == null) {
			    	throw new IllegalArgumentException("getDesc parameter is invalid");
			    }
			    
			    // 0x3E8 is a 1000 ms timeout. On success controlRequest has set Length[0] to the
			    // number of bytes received, so only those bytes are copied. A copy exception is
			    // ignored and true is still returned.
			    if(!controlRequest(requestType, request, value, index, transferBuffer, Length, 0x3E8)) {
				    return ret;
			    }

				try {
					// copy the received descriptor into the caller's buffer
					System.arraycopy(transferBuffer, 0, pBuffToGet, 0, Length[0]);
				} catch (Exception e) {
				}

				    ret = true;
				    
				    return ret;
			  }

			  private boolean controlRequest(int requestType, int request, int value, int index, byte[] buffer, int[] Length, int milliseconds) {
				  boolean ret = false;
				  int result;
				    try {
				      // Length[0] is both the request size and, on success, the byte count
				      // returned. A negative result or an exception gives false and leaves
				      // Length[0] unchanged.
				      result = connection.controlTransfer(requestType, request, value, index, buffer, Length[0], milliseconds);
				      
				      if (result < 0)
				      {
				    	return ret;
				      }
				      
				      if (result < Length[0])
				      {
				          Length[0] = result;
				      } else {
				    	Length[0] = result;
				      }
				    } catch (Exception e) {
				      return ret;
				    }
				    return true;
			  }

			  /**
			   * Reads a string descriptor into the buffer and checks that its
			   * descriptor type byte is STRING (3).
			   */
			  private boolean checkStringDescriptor(byte[] buffer, byte index, int langid) {
			    byte[] StringDescBuff = new byte[64];
			    int[] StringDescLen = new int[1];
			    StringDescLen[0]= 64;
			    
			    // 768 is 0x0300, which puts descriptor type 3 (STRING) in the high byte and the
			    // string index in the low byte; index 5 gives 0x0305.
			    int wValue = index & 255 | 768;
			    int wIndex = langid & 65535;
			    
			    boolean ok = usbGetDesc(buffer, 128, 6, wValue, wIndex, StringDescBuff, StringDescLen);
			    if (!ok)
			    {
			      return false;
			    }


			    // Byte 1 of every descriptor is bDescriptorType.
			    return (buffer[1] == 3);
			  }

}
