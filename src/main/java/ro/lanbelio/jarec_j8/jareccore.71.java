package ro.lanbelio.jarec_j8;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.ProgressIndicatorWrapper;

import ro.lanbelio.jaudiostreamer.AudioStreamer;

public class jareccore {
	
	public static BA ba = new FxBA("ro.lanbelio.jarec_j8", "ro.lanbelio.jarec_j8.jareccore", null);
	public static boolean loopbackEnabled;	
	public static ByteConverter byteConverter;
	
    public static ProgressIndicatorWrapper.ProgressBarWrapper _pgbmiclevel;
	public static ProgressIndicatorWrapper.ProgressBarWrapper _pgbspklevel;
	public static _remoteudpsocket remoteUdpSocket;
	//audio streamer
	public static AudioStreamer audioStreamer;
	public static AudioStreamer audioStreamerOut;		
	public static prxtxshared rigLink;	
	public static main _main;	
	
	
	public static String _udpdata_packetarrived(SocketWrapper.UDPSocket.UDPPacket up) throws Exception
	{		
		float modLevel=0;
		float demodLevel=0;		

		byte[] decBuffer = new byte[128];		
		byte[] tempBuffer = new byte[256];
		
		remoteUdpSocket.remhost = up.getHostAddress();
		remoteUdpSocket.remport = up.getPort();
		
		b4xbytesbuilder bb = new b4xbytesbuilder();
		bb._initialize(ba);		
		bb.putBytes(0,up.getData());		
		byteConverter.setLittleEndian(true);
		

		// the first 4 bytes hold the frame counter, the rest is the encoded audio
		int[] iTmp = byteConverter.IntsFromBytes(bb.subBytes(0, 4));		
		byte[]  tx = bb.subBytes(4+up.getOffset(), up.getOffset()+up.getLength());
		
				
		if ((main.operationMode==main._op_srv || main.operationMode==main._op_srv_v3) && loopbackEnabled)
		{
			byte[] decBuffer2 = rigLink.codec.decode(tx);

			//pseudo-loopback mode
			modLevel=rigLink.computeLevel(decBuffer2,true);
			if (main.operationMode==main._op_srv_v3)
			{
				_pgbspklevel.setProgress(modLevel);
			}	
			else
			setModulationLevel(modLevel);

			SocketWrapper.UDPSocket.UDPPacket sendPkt=new SocketWrapper.UDPSocket.UDPPacket();
			sendPkt.Initialize(up.getData(),up.getHostAddress(),up.getPort());			
			main.outboundSocket.Send(sendPkt);
			
			return "";
		}

		// store the frame in its slot of the reorder queue, relative to the expected counter
    	if (iTmp[0]==main.frameCounter-4)
    	{
    	   main.frameQueue.Set(0, tx);
    	}
    	else if (iTmp[0]==main.frameCounter-3)
    	{
    	   main.frameQueue.Set(1,tx);
    	}
    	else if (iTmp[0]==main.frameCounter-2)
    	{
    	  main.frameQueue.Set(2, tx);
    	}
    	else if (iTmp[0]==main.frameCounter-1)
    	{
    	  main.frameQueue.Set(3,tx);
    	}
    	else if (iTmp[0]==main.frameCounter)
    	{
    	  main.frameQueue.Set(4,tx);
    	}
    	else if (iTmp[0]==main.frameCounter+1)
    	{
    	  main.frameQueue.Set(5,tx);
    	}
    	else if (iTmp[0]==main.frameCounter+2)
    	{
    	  main.frameQueue.Set(6,tx);
    	}
    	else if (iTmp[0]==main.frameCounter+3)
    	{
    	 main.frameQueue.Set(7,tx);
    	}
    	else if (iTmp[0]==main.frameCounter+4)
    	{
    	 main.frameQueue.Set(8,tx);
    	}
    	else
    	{
    	 if (iTmp[0]<main.frameCounter-1)
    	 {    	   
    	   main.frameCounter = iTmp[0];
    	   return "";
    	 }
    	 else if (iTmp[0]>main.frameCounter+4)
    	 {    		 
    		 //if the count of missed frames is above 4 then this is a new frame train
    	   main.frameCounter = iTmp[0];
           return "";
    	 }
    	}
    	
    	main.frameCounter++;
    	
    	//Decode the packet before playing
    	decBuffer=rigLink.codec.decode((byte[]) main.frameQueue.Get(0));
    	main.frameQueue.RemoveAt(0);
    	main.frameQueue.Add(main.frameQueue.Get(7));			
		
		if (main.operationMode==main._op_srv)
		{
			modLevel=rigLink.computeLevel(decBuffer,true);
			setModulationLevel(modLevel);	
							
		} 	
		else if(main.operationMode==main._op_srv_v3)
		{
			_pgbmiclevel.setProgress(100 * demodLevel);
		} 		

		if (main.operationMode==main._op_cli && main.clientActive)
		{
			audioStreamer.writeData(decBuffer);
			return "";
		}

		if (main.operationMode==main._op_srv || main.operationMode==main._op_srv_v3)
			if (main.relayActive)
				audioStreamerOut.writeData(decBuffer);

		return "";		
	}
		
	public static boolean validate(String s) {
		return s.matches("^((0|1\\d?\\d?|2[0-4]?\\d?|25[0-5]?|[3-9]\\d?)\\.){3}(0|1\\d?\\d?|2[0-4]?\\d?|25[0-5]?|[3-9]\\d?)$");
	}

}
