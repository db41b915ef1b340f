/*
 * Keeps a framed, XOR-scrambled TCP session with a game server on its own thread. It sends login,
 * lobby, room, user and relay requests, and turns the packets it receives into listener callbacks.
 * Connect stores the target and credentials and starts run. run fires onStart, opens the socket
 * through _Connect, then hands over to _Loop, which reads 16-byte headers and their payloads,
 * unscrambles them with mRandomIn and passes them to _onRead to dispatch on job and command. Send
 * methods fill the shared mBuffOut at fixed offsets under the output stream lock, and _outSend
 * writes header and payload scrambled with mRandomOut. Both key streams restart from mRandomSeed
 * on every connection, so both ends must use up key bytes in exactly the same order.
 */
package com.evvolia.door;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.Vector;

public class GGClient implements Runnable
{
	/**
	 * Prefix of the error text that _Loop reports when it rejects a header, with "-Signature" or
	 * "-Data Length" appended.
	 */
	private static final String msErrorInvalidPacket="Invalide Packet";
	
	/**
	 * Job codes pick the first-level branch in _onRead and fill wJob in outgoing headers. Command
	 * codes are only unique within a job: 21 is msCmdLoginIn, msCmdUserReq and msCmdLobbyRefresh,
	 * and 22 is msCmdLoginInResult, msCmdInRoomExit and msCmdUserReqResult.
	 */
	private static final short msJobLogin=10 ;
	private static final short msJobLobby=20 ;
	private static final short msJobInRoom=30 ;
	private static final short msJobUser=40 ;
	private static final short msCmdLoginIn=21 ;
	private static final short msCmdLoginInResult=22 ;
	private static final short msCmdLoginServerList=12 ;
	private static final short msCmdLoginMoveServer=14 ;
	private static final short msCmdLoginConnect=10 ;
	private static final short msCmdLoginFrontMessage=30 ;   
	private static final short msCmdLobbyRoomReqQuickEnter=51 ;
	private static final short msCmdLobbyRoomReqEnter=53       ;
	private static final short msCmdLobbyRoomReqExit=55        ;
	private static final short msCmdLobbyRoomReqNew=57         ;
	private static final short msCmdUserReq=21                 ;
	private static final short msCmdUserNickname=31            ;
	private static final short msCmdUserGamePoint=33           ;
	private static final short msCmdUserCashPoint=35           ;
	private static final short msCmdUserGameData=37            ;     
	private static final short msCmdInRoomRelayAll=41          ;
	private static final short msCmdInRoomRelayTo=43           ;
	private static final short msCmdInRoomRelayTextAll=45      ;
	private static final short msCmdInRoomRelayTextTo=47       ;
	private static final short msCmdInRoomAll=42               ;
	private static final short msCmdInRoomTo=44                ;
	private static final short msCmdInRoomTextAll=46           ;
	private static final short msCmdInRoomTextTo=48            ;
	
	
	
	/**
	 * Commands that arrive from the server and are matched inside the job branches of _onRead;
	 * here too a value only has meaning together with its job.
	 */
	private static final short msCmdLobbyRoomFirst=30        ;
	private static final short msCmdLobbyRoomList=32         ;
	private static final short msCmdLobbyRoomNew=36          ;
	private static final short msCmdLobbyRoomUpdate=38       ;
	private static final short msCmdLobbyRoomLast=34         ;  
	private static final short msCmdLobbyUserIn=40           ;
	private static final short msCmdLobbyUserOut=42          ;
	private static final short msCmdInRoomEnter=20           ;
	private static final short msCmdInRoomExit=22            ;
	private static final short msCmdInRoomUserIn=24          ;
	private static final short msCmdInRoomUserOut=26         ;
	private static final short msCmdLobbyRefresh=21       ;                      
	private static final short msCmdUserUpdated=38       ;                 
	private static final short msCmdUserReqResult=22     ;  
	
	                                                                                            
	/**
	 * Credentials stored by Connect and written into the login packet when the server sends
	 * msCmdLoginConnect.
	 */
	private String mLoginGameID;
	private String mLoginPrivateID;
	private String mLoginSerial;
    /**
     * Static, so it switches logging on or off for every client instance at once.
     */
    public static boolean msDebug=true;
    
    public static int msPingTime=50000;
    
    /**
     * Default log sink, which prints to standard output with the current date in front; setOnLog
     * replaces it. mListener reads mLog each time it logs, so a replacement takes effect at once.
     */
    private GGClientLog mLog=new GGClientLog()
    {
		@Override
		public void onLog(String message)
		{
			System.out.println(new Date().toString()+"-"+message);
		}    	
    };

   
    
    
    /**
     * Registered listeners, called in the order they were added. The calls are made on whichever
     * thread raises the event, which for server packets is the thread running _Loop.
     */
    private List<GGClientListener> mListenerList=new LinkedList<GGClientListener>();
    /**
     * Internal dispatcher that every event goes through. Each method logs when msDebug is set,
     * then forwards to all registered listeners. onEnd and onLoginMoveServer also act on the
     * connection itself.
     */
    private GGClientListener mListener=new GGClientListener()
    {

		@Override
		public void onStart()
		{
	    	if(msDebug)mLog.onLog("onStart");
	    	Iterator<GGClientListener> i=mListenerList.iterator();
	    	while(i.hasNext())
	    	{
	    		GGClientListener c=i.next();
	    		c.onStart();
	    	}
		}

		@Override
		public void onLoginSuccess(UserInfo ui)
		{
	    	if(msDebug)mLog.onLog("onLoginSuccess:"+ui);
	    	Iterator<GGClientListener> i=mListenerList.iterator();
	    	while(i.hasNext())
	    	{
	    		GGClientListener c=i.next();
	    		c.onLoginSuccess(ui);
	    	}
			
		}

		@Override
		public void onLoginFail(String message)
		{
	    	if(msDebug)mLog.onLog("onLoginFail:"+message);
	    	Iterator<GGClientListener> i=mListenerList.iterator();
	    	while(i.hasNext())
	    	{
	    		GGClientListener c=i.next();
	    		c.onLoginFail(message);
	    	}
			
		}

		@Override
		public void onError(Exception e, String message)
		{
	    	if(msDebug)mLog.onLog("onError:"+message);
	    	Iterator<GGClientListener> i=mListenerList.iterator();
	    	while(i.hasNext())
	    	{
	    		GGClientListener c=i.next();
	    		c.onError(e,message);
	    	}
		}


		@Override
		public void onEnd()
		{
	    	if(msDebug)mLog.onLog("onEnd");
	    	Iterator<GGClientListener> i=mListenerList.iterator();
	    	while(i.hasNext())
	    	{
	    		GGClientListener c=i.next();
	    		c.onEnd();
	    	}
			// The socket is closed only after the listeners have been told about the end.
			// Exceptions from close are swallowed, because the session is already over.
			if(mSocket!=null&&!mSocket.isClosed())
			{
				try{
					mSocket.close();
					mSocket=null;
				}catch(Exception e){}
			}
		}

		@Override
		public void onRoomFirst()
		{
	    	if(msDebug)mLog.onLog("onRoomFirst");
	    	Iterator<GGClientListener> i=mListenerList.iterator();
	    	while(i.hasNext())
	    	{
	    		GGClientListener c=i.next();
	    		c.onRoomFirst();
	    	}
			
		}

		@Override
		public void onRoomLast()
		{
	    	if(msDebug)mLog.onLog("onRoomLast");
	    	Iterator<GGClientListener> i=mListenerList.iterator();
	    	while(i.hasNext())
	    	{
	    		GGClientListener c=i.next();
	    		c.onRoomLast();
	    	}
			
		}

		@Override
		public void onRoomList(RoomInfo ri)
		{
	    	if(msDebug)mLog.onLog("onRoomList:"+ri);
	    	Iterator<GGClientListener> i=mListenerList.iterator();
	    	while(i.hasNext())
	    	{
	    		GGClientListener c=i.next();
	    		c.onRoomList(ri);
	    	}
			
		}

		@Override
		public void onRoomNew(RoomInfo ri)
		{
	    	if(msDebug)mLog.onLog("onRoomNew:"+ri);
	    	Iterator<GGClientListener> i=mListenerList.iterator();
	    	while(i.hasNext())
	    	{
	    		GGClientListener c=i.next();
	    		c.onRoomNew(ri);
	    	}
			
		}

		@Override
		public void onRoomUpdate(RoomInfo ri)
		{
	    	if(msDebug)mLog.onLog("onRoomUpdate:"+ri);
	    	Iterator<GGClientListener> i=mListenerList.iterator();
	    	while(i.hasNext())
	    	{
	    		GGClientListener c=i.next();
	    		c.onRoomUpdate(ri);
	    	}
			
		}

		@Override
		public void onRoomUserIn(int nUserID, int nRoomNumber)
		{
			if(msDebug)mLog.onLog("onRoomUserIn:"+nUserID+"("+nRoomNumber+")");
	    	Iterator<GGClientListener> i=mListenerList.iterator();
	    	while(i.hasNext())
	    	{
	    		GGClientListener c=i.next();
	    		c.onRoomUserIn(nUserID,nRoomNumber);
	    	}
		}

		@Override
		public void onRoomUserOut(int nUserID,int nRoomNumber)
		{
			if(msDebug)mLog.onLog("onRoomUserOut:"+nUserID+"("+nRoomNumber+")");
	    	Iterator<GGClientListener> i=mListenerList.iterator();
	    	while(i.hasNext())
	    	{
	    		GGClientListener c=i.next();
	    		c.onRoomUserOut(nUserID,nRoomNumber);
	    	}
		}

		@Override
		public void onInRoomEnter(RoomInfo ri)
		{
	    	if(msDebug)mLog.onLog("onInRoomEnter:"+ri);
	    	Iterator<GGClientListener> i=mListenerList.iterator();
	    	while(i.hasNext())
	    	{
	    		GGClientListener c=i.next();
	    		c.onInRoomEnter(ri);
	    	}
			
		}

		@Override
		public void onInRoomExit()
		{
	    	if(msDebug)mLog.onLog("onInRoomExit");
	    	Iterator<GGClientListener> i=mListenerList.iterator();
	    	while(i.hasNext())
	    	{
	    		GGClientListener c=i.next();
	    		c.onInRoomExit();
	    	}
			
		}

		@Override
		public void onInRoomUserIn(UserSimpleInfo ui)
		{
	    	if(msDebug)mLog.onLog("onInRoomUserIn:"+ui);
	    	Iterator<GGClientListener> i=mListenerList.iterator();
	    	while(i.hasNext())
	    	{
	    		GGClientListener c=i.next();
	    		c.onInRoomUserIn(ui);
	    	}
			
		}

		@Override
		public void onInRoomUserOut(UserSimpleInfo ui)
		{
	    	if(msDebug)mLog.onLog("onInRoomUserOut:"+ui);
	    	Iterator<GGClientListener> i=mListenerList.iterator();
	    	while(i.hasNext())
	    	{
	    		GGClientListener c=i.next();
	    		c.onInRoomUserOut(ui);
	    	}
			
		}

		@Override
		public void onUserInfo(UserInfo ui)
		{
	    	if(msDebug)mLog.onLog("onUserInfo:"+ui);
	    	Iterator<GGClientListener> i=mListenerList.iterator();
	    	while(i.hasNext())
	    	{
	    		GGClientListener c=i.next();
	    		c.onUserInfo(ui);
	    	}
			
		}

		@Override
		public void onInRoomAll(byte[] pData,int nSize)
		{
	    	if(msDebug)mLog.onLog("onInRoomRelayAll :"+nSize);
	    	Iterator<GGClientListener> i=mListenerList.iterator();
	    	while(i.hasNext())
	    	{
	    		GGClientListener c=i.next();
	    		c.onInRoomAll(pData,nSize);
	    	}
		}

		@Override
		public void onInRoomTextAll(String data)
		{
	    	if(msDebug)mLog.onLog("onInRoomRelayTextAll :"+data);
	    	Iterator<GGClientListener> i=mListenerList.iterator();
	    	while(i.hasNext())
	    	{
	    		GGClientListener c=i.next();
	    		c.onInRoomTextAll(data);
	    	}
		}

		@Override
		public void onInRoomTextTo(String data)
		{
	    	if(msDebug)mLog.onLog("onInRoomRelayTextTo :"+data);
	    	Iterator<GGClientListener> i=mListenerList.iterator();
	    	while(i.hasNext())
	    	{
	    		GGClientListener c=i.next();
	    		c.onInRoomTextTo(data);
	    	}
		}

		@Override
		public void onInRoomTo(byte[] pData,int nSize)
		{
	    	if(msDebug)mLog.onLog("onInRoomRelayTo :"+nSize);
	    	Iterator<GGClientListener> i=mListenerList.iterator();
	    	while(i.hasNext())
	    	{
	    		GGClientListener c=i.next();
	    		c.onInRoomTo(pData,nSize);
	    	}
		}

		@Override
		public void onUserUpdated(UserSimpleInfo ui)
		{
	    	if(msDebug)mLog.onLog("onUserUpdated :"+ui);
	    	Iterator<GGClientListener> i=mListenerList.iterator();
	    	while(i.hasNext())
	    	{
	    		GGClientListener c=i.next();
	    		c.onUserUpdated(ui);
	    	}
		}

		@Override
		public void onUserNicknameResult(int nResult, String message)
		{
	    	if(msDebug)mLog.onLog("onUserNicknameResult :"+nResult+":"+message);
	    	Iterator<GGClientListener> i=mListenerList.iterator();
	    	while(i.hasNext())
	    	{
	    		GGClientListener c=i.next();
	    		c.onUserNicknameResult(nResult,message);
	    	}
		}

		@Override
		public void onLoginFrontMessage(String message)
		{
	    	if(msDebug)mLog.onLog("onLoginFrontMessage :"+message);
	    	Iterator<GGClientListener> i=mListenerList.iterator();
	    	while(i.hasNext())
	    	{
	    		GGClientListener c=i.next();
	    		c.onLoginFrontMessage(message);
	    	}
		}

		@Override
		public void onLoginMoveServer(ServerInfo si)
		{
	    	if(msDebug)mLog.onLog("onLoginMoveServer :"+si);
	    	Iterator<GGClientListener> i=mListenerList.iterator();
	    	while(i.hasNext())
	    	{
	    		GGClientListener c=i.next();
	    		c.onLoginMoveServer(si);
	    	}
	    	// Reconnects to the server the packet named after the listeners have seen it. This
	    	// runs on the reader thread inside _onRead. _Connect replaces mStreamIn and resets
	    	// both key streams, so the next header _Loop reads comes from the new socket.
	    	_Connect(si.strIP,si.nPort);
		}

		@Override
		public void onLoginServerList(ServerInfo[] si)
		{
	    	if(msDebug)
	    	{
			   	// In debug mode the count and every entry are logged, one server per line.
			   	mLog.onLog("onLoginServerList :"+si.length);
			   	for(ServerInfo s:si)
			   	{
			   		mLog.onLog("\t"+s);
			   	}
		   	}
	    	Iterator<GGClientListener> i=mListenerList.iterator();
	    	while(i.hasNext())
	    	{
	    		GGClientListener c=i.next();
	    		c.onLoginServerList(si);
	    	}
		}
    };
    
    
    
    
    
    
    /**
     * Log sink; setOnLog installs one in place of the default stdout printer.
     */
    public interface GGClientLog
    {
        void onLog(String message);
    }
    
    /**
     * Callbacks fired by the internal dispatcher. Implementations must provide every method, and
     * the byte-array callbacks receive the live input buffer.
     */
    public interface GGClientListener
    {
        public void onStart();    
        public void onLoginSuccess(UserInfo ui);
        public void onLoginServerList(ServerInfo[] si);
        public void onLoginMoveServer(ServerInfo si);
        public void onLoginFrontMessage(String message);
        public void onUserNicknameResult(int nResult,String message);
        public void onLoginFail(String message);
        public void onError(Exception e,String message);
        public void onEnd();
        public void onRoomFirst();
        public void onRoomList(RoomInfo ri);
        public void onRoomNew(RoomInfo ri);
        public void onRoomUpdate(RoomInfo ri);
        public void onRoomLast();
        public void onRoomUserIn(int nUserID,int nRoomNumber);
        public void onRoomUserOut(int nUserID,int nRoomNumber);
        public void onUserInfo(UserInfo ui);
        public void onUserUpdated(UserSimpleInfo ui);
        
        public void onInRoomEnter(RoomInfo ri);
        public void onInRoomExit();
        public void onInRoomUserIn(UserSimpleInfo ui);
        public void onInRoomUserOut(UserSimpleInfo ui);
        
        public void onInRoomAll(byte[] pData,int nSize);
        public void onInRoomTextAll(String data);
        public void onInRoomTextTo(String data);
        public void onInRoomTo(byte[] pData,int nSize);
        
    }


    /**
     * Server entry filled by _inServerInfo. It is an inner class, so each instance belongs to a
     * GGClient.
     */
    public final class ServerInfo
    {
		String strName;
		String strIP;
		int nPort;
		int nMaxUser;
		int nCurUser;
		
		@Override
		public String toString()
		{
			String strInfo="ServerInfo<";
			strInfo+="IP:"+strIP+",";
			strInfo+="Name:"+strName+",";
			strInfo+="Port:"+nPort+",";
			strInfo+="MaxUser:"+nMaxUser+",";
			strInfo+="CurUser:"+nCurUser+">";
			return strInfo;
		}
    }
    /**
     * Compact user record. _inUserSimpleInfo reads it from a 68-byte block, and the room-enter
     * packet fills only its ID, level, points and nickname.
     */
    public final class UserSimpleInfo
    {
		public long UserID;
		public int Level;
		public long GamePoint;
		public String NickName;
        public int GameData1;    
        public int GameData2;    
        public int GameData3;    
        public int GameData4;    
        @Override
        public String toString()
        {
        	String strInfo="UserSimpleInfo<";
        	strInfo+="ID:"+UserID+",";
        	strInfo+="NickName:"+NickName+",";
        	strInfo+="Level:"+Level+",";
        	strInfo+="GamePoint:"+GamePoint+",";
        	strInfo+="GameData1:"+GameData1+",";
        	strInfo+="GameData2:"+GameData2+",";
        	strInfo+="GameData3:"+GameData3+",";
        	strInfo+="GameData4:"+GameData4;
        	strInfo+=">";
        	return strInfo;
        }
    }
    /**
     * Full user record; its byte layout is defined by the offsets in _inUserInfo.
     */
    public final class UserInfo
    {
		public long UserID;
		public String GameID;
		public String NickName;
		public String PhoneNumber;
		public String Signature;
        public int Level;
        public int CashPoint;
		public long GamePoint;
        public int Win;
        public int Loose;
        public int Tie;

        public int GameData1;    
        public int GameData2;    
        public int GameData3;    
        public int GameData4;    
        
        public String UserData;
        
        @Override
        public String toString()
        {
        	String strInfo="UserInfo<";
        	strInfo+="ID:"+UserID+",";
        	strInfo+="GameID:"+GameID+",";
        	strInfo+="NickName:"+NickName+",";
        	strInfo+="Phone:"+PhoneNumber+",";
        	strInfo+="Level:"+Level+",";
        	strInfo+="GamePoint:"+GamePoint+",";
        	strInfo+="CashPoint:"+CashPoint+",";
        	strInfo+="Win:"+Win+",";
        	strInfo+="Loose:"+Loose+",";
        	strInfo+="Tie:"+Tie+",";
        	strInfo+="GameData1:"+GameData1+",";
        	strInfo+="GameData2:"+GameData2+",";
        	strInfo+="GameData3:"+GameData3+",";
        	strInfo+="GameData4:"+GameData4+",";
        	strInfo+="UserData:"+UserData+">";
        	return strInfo;
        }
    }
    /**
     * Room record built in _onRead. listUser holds either 68-byte or 48-byte user entries,
     * depending on which packet it came from.
     */
    public final class RoomInfo
    {
    	public int nRoomNumber;
    	public int mMaxUser;
    	public int mLevel;
    	public String RoomName;
    	public Vector<UserSimpleInfo> listUser;
    	
        @Override
        public String toString()
        {
        	String strInfo="RoomInfo<";
        	strInfo+="RoomNumber:"+nRoomNumber+",";
        	strInfo+="MaxUser:"+mMaxUser+",";
        	strInfo+="Level:"+mLevel+",";
        	strInfo+="RoomName:"+RoomName+",";
        	// Needs listUser to be non-null; every parser in this class sets it before the
        	// callback runs.
        	strInfo+="UserCount="+listUser.size()+">";
        	for(UserSimpleInfo s:listUser)
        	{
        		strInfo+="\n\t"+s;
        	}
        	return strInfo;
        }
    }
    
    
    
    
    /**
     * Replaced on every call to _Connect; send methods lock on whatever mStreamOut holds at that
     * moment.
     */
    private InputStream mStreamIn;
    private OutputStream mStreamOut;
    private Socket mSocket;
    
    private Timer mTimer;
    /**
     * mContinue keeps _Loop running and is volatile because Close and _onError clear it from other
     * threads. mConnected is set only by a successful login result and cleared when the loop ends,
     * and Close waits on it.
     */
    private volatile boolean mContinue;
    private volatile boolean mConnected=false;
    /**
     * Reused header objects. mHeaderRead is touched only by the reader thread, and mHeaderWrite
     * only inside _outSend under the output lock.
     */
    private _PACKETHEADER mHeaderRead=new _PACKETHEADER();
    private _PACKETHEADER mHeaderWrite=new _PACKETHEADER();
    
	/**
	 * mBuffHead holds the raw 16-byte header. mBuffIn limits a payload to 4096 bytes. mBuffOut is
	 * the staging area shared by all send methods, so it must only be written while holding the
	 * mStreamOut lock.
	 */
	private byte[] mBuffHead=new byte[16];
	private byte[] mBuffIn=new byte[4096];
	private byte[] mBuffOut=new byte[4096];
	
    /**
     * Stamped into every outgoing header and compared against every incoming one; it stays 0 until
     * SetSignature is called.
     */
    private int mSignature=0;
    /**
     * Seed from which _Connect rebuilds both key streams on every connection.
     */
    private int mRandomSeed =123457;
    
    private _URandom mRandomOut=null;
    private _URandom mRandomIn =null;
    private short mLoginType=msCmdLoginConnect;
    
    /**
     * Both fields resolve to UTF-8. mCharEUCKR is the one used by _outString and _inStringRaw.
     */
    private Charset mCharUTF8 = Charset.forName("UTF-8");
    private Charset mCharEUCKR = Charset.forName("UTF-8");
    
    private byte[] mBuffHeadSend=new byte[16];
    
    /**
     * Wall-clock times in milliseconds, set by _outSend before each write and by _onRead for each
     * complete packet.
     */
    public long mTimeLastSend=0;
    public long mTimeLastRec=0;
       
    public final void setOnLog(GGClientLog log)
    {
    	mLog=log;
    }
    public final void addListener(GGClientListener listener)
    {
    	mListenerList.add(listener);
    }
    
    /**
     * True from a successful login result until _Loop or run exits.
     */
    public final boolean isConntected()
    {
    	return mConnected;
    }
    
    private String mServerIP;
    private int mServerPort;
    private Thread mThread;
    
    /**
     * Stores the parameters and starts the client thread, then returns at once; the outcome
     * arrives only through listener callbacks. Send methods lock on mStreamOut, so calling them
     * before _Connect has set it throws NullPointerException.
     */
    public void Connect(String serverip,int port,String GameID,String PhoneNumber,String Serial)
    {
    	this.mServerIP=serverip;
    	this.mServerPort=port;
    	mLoginGameID=GameID;
    	mLoginPrivateID=PhoneNumber;
    	mLoginSerial=Serial;
    	mThread=new Thread(this);
    	mThread.start();
    }
    

    /**
     * Clears mContinue and closes the socket so that a read blocked in _Loop fails and the loop
     * exits. It then polls every 100 ms until mConnected is false. If login never succeeded,
     * mConnected is already false and the method returns at once.
     */
    public void Close()
    {
    	if(mThread!=null)
    	{
    		mContinue=false;
    		Socket s=mSocket;
    		if(s!=null)
    		{
    			try{
    				s.close();
    			}catch(Exception e){}
    		}
    	}
    	try
    	{
	    	while(isConntected())
	    	{
	    		Thread.sleep(100);
	    	}
    	}catch(Exception e)
    	{
    	}
    }
    

    /**
     * Packs four chars into the signature with the first char as the high byte, so char codes 1,
     * 2, 3, 4 give 0x01020304; any other length gives 0. _Connect rebuilds the key streams from
     * mRandomSeed again, so call this before Connect for the seed to apply to the session.
     */
    public final void SetSignature(String strData,int nSeed)
    {
    	if(strData.length()==4)
    	{
	        mSignature=(strData.charAt(0)<<24)
		              |(strData.charAt(1)<<16)
		              |(strData.charAt(2)<<8)
		              |(strData.charAt(3));

    	}else{
    		mSignature=0;
    	}
        mRandomSeed=nSeed;

        mRandomOut=new _URandom(mRandomSeed);
        mRandomIn =new _URandom(mRandomSeed);
    }
    
    
    /**
     * The payload is empty, so only the header is sent. No staging bytes are written, so the outer
     * lock the other senders take is not needed.
     */
    public final void SendLobbyRefresh()
    {
	    _outSend(msJobLobby,msCmdLobbyRefresh,0);
    }
    /**
     * The lock covers both filling mBuffOut and sending, so another thread cannot overwrite the
     * staging bytes in between. Java monitors are reentrant, so the nested lock inside _outSend
     * does not block.
     */
    public final void SendRoomQuickEnter(int nLevel)
    {
    	synchronized(mStreamOut)
    	{
	        _outInt(0,nLevel);
	        _outSend(msJobLobby,msCmdLobbyRoomReqQuickEnter,4);
    	}
    }
    public final void SendRoomEner(int nNumber)
    {
    	synchronized(mStreamOut)
    	{
	        _outInt(0,nNumber);
	        _outSend(msJobLobby,msCmdLobbyRoomReqEnter,4);
    	}
    }
    public final void SendRoomExit()
    {
	    _outSend(msJobLobby,msCmdLobbyRoomReqExit,0);
    }
    /**
     * Layout: max users at 0, level at 4, name from 8 with a zero terminator. The size is fixed at
     * 40, which leaves room for 31 name bytes plus the terminator.
     */
    public final void SendRoomNew(String roomname,int nMaxUser,int nLevel)
    {
    	synchronized(mStreamOut)
    	{
	        _outInt(0,nMaxUser);
	        _outInt(4,nLevel);
	        _outString(8,roomname);
	        _outSend(msJobLobby,msCmdLobbyRoomReqNew,40);
    	}
    }
    public final void SendUserRequest(long nUserID)
    {
    	synchronized(mStreamOut)
    	{
	        _outLong(0,nUserID);
	        _outSend(msJobUser,msCmdUserReq,8);
    	}
    }
    /**
     * The size is the end offset that _outString returns: a 3-byte nickname gives 8 + 3 + 1 = 12.
     */
    public final void SendUserNickname(long nUserID,String data)
    {
    	synchronized(mStreamOut)
    	{
	        _outLong(0,nUserID);
	        int nSize=_outString(8,data);
	        _outSend(msJobUser,msCmdUserNickname,nSize);
    	}
    }
    /**
     * Fixed 32-byte layout: ID 0, level 8, points 12, win 20, loose 24, tie 28.
     */
    public final void SendUserGamePoint(long nUserID,int nLevel,long nGamePoint,int nWin,int nLoose,int nTie)
    {
    	synchronized(mStreamOut)
    	{
	        _outLong(0,nUserID);
	        _outInt(8,nLevel);
	        _outLong(12,nGamePoint);
	        _outInt(20,nWin);
	        _outInt(24,nLoose);
	        _outInt(28,nTie);
	        _outSend(msJobUser,msCmdUserGamePoint,32);
    	}
    }
    /**
     * Layout: ID 0, before 8, add 12, code string from 16, data string from 28. The size ends
     * after the data string, so 5 data bytes give 28 + 5 + 1 = 34.
     */
    public final void SendUserCashPoint(long nUserID
    		,int nBefore
    		,int nAdd
    		,String strCode
    		,String strData)
    {
    	synchronized(mStreamOut)
    	{
	        _outLong(0,nUserID);
	        _outInt(8,nBefore);
	        _outInt(12,nAdd);
	        _outString(16,strCode);
	        int nLen=_outString(28,strData);
	        _outSend(msJobUser,msCmdUserCashPoint,nLen);
    	}
    }
    /**
     * Four ints sit at 8 to 23 after the 8-byte ID, and the string starts at 24; the size is its
     * end offset plus the terminator.
     */
    public final void SendUserGameData(long nUserID
    		,int nData1,int nData2,int nData3,int nData4
    		,String strData)
    {
    	synchronized(mStreamOut)
    	{
	        _outLong(0,nUserID);
	        _outInt(8,nData1);
	        _outInt(12,nData2);
	        _outInt(16,nData3);
	        _outInt(20,nData4);
	        int nLen=_outString(24,strData);
	        _outSend(msJobUser,msCmdUserGameData,nLen);
    	}
    }


    /**
     * Copies nSize bytes of pData into the staging buffer, so nSize may not exceed pData.length or
     * the 4096-byte mBuffOut.
     */
    public final void SendInRoomRelayAll(byte[] pData,int nSize)
    {
    	synchronized(mStreamOut)
    	{
	    	for(int i=0;i<nSize;i++)
	    	{
	    		mBuffOut[i]=pData[i];
	    	}
	        _outSend(msJobInRoom,msCmdInRoomRelayAll,nSize);
    	}
    }

    /**
     * The target ID takes the first 8 bytes and the data follows, so at most 4088 data bytes fit;
     * the size sent counts both.
     */
    public final void SendInRoomRelayTo(long nUserID,byte[] pData,int nSize)
    {
    	synchronized(mStreamOut)
    	{
	        _outLong(0,nUserID);
	    	for(int i=0;i<nSize;i++)
	    	{
	    		mBuffOut[i+8]=pData[i];
	    	}
	        _outSend(msJobInRoom,msCmdInRoomRelayTo,nSize+8);
    	}
    }
    
    public final void SendInRoomRelayTextAll(String data)
    {
    	synchronized(mStreamOut)
    	{
	        int nSize=_outString(0,data);
	        _outSend(msJobInRoom,msCmdInRoomRelayTextAll,nSize);
    	}
    }
    public final void SendInRoomRelayTextTo(long nUserID,String data)
    {
    	synchronized(mStreamOut)
    	{
	        _outLong(0,nUserID);
	        int nSize=_outString(8,data);
	        _outSend(msJobInRoom,msCmdInRoomRelayTextTo,nSize);
    	}
    }
    
    /**
     * A ping is a bare header with job 0 and command 0. _onRead sends one back whenever the server
     * sends one.
     */
    private final void _outSendPing()
    {
        _outSend((short)0,(short)0,0);
        if(msDebug)mLog.onLog("onSendPing");
    }
    
    
    /**
     * Fills the header with the current signature, then scrambles the 16 header bytes and the
     * payload with the same running key stream. The key position therefore carries from one packet
     * to the next, and the server must descramble in the same order. Scrambling works in place, so
     * mBuffOut no longer holds plaintext afterwards. A write failure goes to _onError, which stops
     * the read loop.
     */
    private final void _outSend(short wJob,short wCommand,int nSize)
    {
    	synchronized(mStreamOut)
    	{
	    	try
	    	{
	    		mTimeLastSend=System.currentTimeMillis();
	          	mHeaderWrite.dwSignature=mSignature;
	          	mHeaderWrite.wJob=wJob;
	          	mHeaderWrite.wCommand=wCommand;
	          	mHeaderWrite.dwDataSize=nSize;


	          	// toData writes bytes 0 to 11 only; bytes 12 to 15 of mBuffHeadSend are not
	          	// rewritten here.
	          	mHeaderWrite.toData(mBuffHeadSend);
	
	          	// header and payload are XORed with the outgoing key stream
		    	for(int i=0;i<16;i++)
		    	{
		    		mBuffHeadSend[i]^=(byte)mRandomOut.IRandom(0,255);
		    	}
		    	
		    	// The key stream advances exactly nSize steps, which matches the number of payload
		    	// bytes the receiver will descramble.
		    	for(int i=0;i<nSize;i++)
		    	{
		    		mBuffOut[i]^=(byte)mRandomOut.IRandom(0,255);
		    	}
	
		    	
		    	mStreamOut.write(mBuffHeadSend);
		        // Header-only packets skip the payload write; the flush still pushes the header
		        // out.
		        if(nSize>0){
			    	mStreamOut.write(mBuffOut,0,nSize);
		        }
				mStreamOut.flush();
				
	    	}catch(Exception e)
	    	{
				_onError(e, e.getMessage());
	    	}
    	}
    }
    
    /**
     * Big-endian: 0x1234 is written as 0x12, 0x34.
     */
    private final void _outShort(int offset,short d)
    {
    	mBuffOut[offset+0]=(byte)(((int)(d) >>> 8) & 0xFF);
    	mBuffOut[offset+1]=(byte)(((int)(d) >>> 0) & 0xFF);
    }
    /**
     * Big-endian. The ~0xFFFFFF mask keeps the top byte before the unsigned shift, so 0x01020304
     * is written as 01 02 03 04.
     */
    private final void _outInt(int offset,int d)
    {
    	mBuffOut[offset+0]=(byte)(((int)(d) & ~0xFFFFFF) >>> 24);
    	mBuffOut[offset+1]=(byte)(((int)(d) & 0xFF0000) >>> 16);
    	mBuffOut[offset+2]=(byte)(((int)(d) & 0xFF00) >>> 8);
    	mBuffOut[offset+3]=(byte)(((int)(d) & 0xFF) >>> 0);
    }
    /**
     * Same big-endian scheme across 8 bytes, with the most significant byte at offset.
     */
    private final void _outLong(int offset,long d)
    {
    	mBuffOut[offset+0]=(byte)(((long)(d) & ~0xFFFFFFFFFFFFFFL) >>> 56);
    	mBuffOut[offset+1]=(byte)(((long)(d) & 0xFF000000000000L) >>> 48);
    	mBuffOut[offset+2]=(byte)(((long)(d) & 0xFF0000000000L) >>> 40);
    	mBuffOut[offset+3]=(byte)(((long)(d) & 0xFF00000000L) >>> 32);
    	mBuffOut[offset+4]=(byte)(((long)(d) & 0xFF000000) >>> 24);
    	mBuffOut[offset+5]=(byte)(((long)(d) & 0xFF0000) >>> 16);
    	mBuffOut[offset+6]=(byte)(((long)(d) & 0xFF00) >>> 8);
    	mBuffOut[offset+7]=(byte)(((long)(d) & 0xFF) >>> 0);
    }
    
    /**
     * Encodes str, copies its bytes to offset and puts a zero right after them. It returns the
     * position just past that zero, which callers use as the payload size: offset 8 and a 2-byte
     * string fill 8 and 9, put the zero at 10 and return 11. A string that runs past the 4096-byte
     * buffer throws.
     */
    private final int _outString(int offset,String str)
    {
    	int nPos=0;
    	
        ByteBuffer buffer;
        buffer=mCharEUCKR.encode(str);
        
        nPos=offset+buffer.remaining();
        mBuffOut[buffer.remaining()+offset]=(byte)0;
        buffer.get(mBuffOut,offset,buffer.remaining());
        
        return nPos+1;
    }
    
    /**
     * Masking with 0xFF before shifting stops sign extension; bytes 0x80 0x01 give (short)0x8001.
     */
    private final short _inShort(int offset)
    {
    	int n0=mBuffIn[offset+0]&0xFF;
    	int n1=mBuffIn[offset+1]&0xFF;
    	short ret=(short)((n0<<8)|(n1<<0));
    	return ret;
    }
    
    /**
     * Big-endian read of 4 bytes; FF FF FF FE gives -2.
     */
    private final int _inInt(int offset)
    {
    	int n0=mBuffIn[offset+0]&0xFF;
    	int n1=mBuffIn[offset+1]&0xFF;
    	int n2=mBuffIn[offset+2]&0xFF;
    	int n3=mBuffIn[offset+3]&0xFF;
    	int ret=(int)((n0<<24)|(n1<<16)|(n2<<8)|(n3<<0));
    	return ret;
    }
    
    /**
     * Each byte is widened to long before shifting, so shifts of 32 bits or more keep their bits
     * instead of wrapping as int shifts would.
     */
    private final long _inLong(int offset)
    {
        long n0=(long)mBuffIn[offset+0]&0xFF;
        long n1=(long)mBuffIn[offset+1]&0xFF;
        long n2=(long)mBuffIn[offset+2]&0xFF;
        long n3=(long)mBuffIn[offset+3]&0xFF;
        long n4=(long)mBuffIn[offset+4]&0xFF;
        long n5=(long)mBuffIn[offset+5]&0xFF;
        long n6=(long)mBuffIn[offset+6]&0xFF;
        long n7=(long)mBuffIn[offset+7]&0xFF;
        long ret=(long)((n0<<56)
        		|(n1<<48)
        		|(n2<<40)
        		|(n3<<32)
        		|(n4<<24)
        		|(n5<<16)
        		|(n6<<8)
        		|(n7<<0));
    	return ret;
    }

    /**
     * Scans from offset to the first zero byte and decodes the bytes before it as UTF-8. If the
     * string is empty, or no zero is found before the end of mBuffIn, nLen stays 0 and the result
     * is "".
     */
    private final String _inString(int offset)
    {
    	int nLen=0;
    	for(int i=offset;i<mBuffIn.length;i++)
    	{
    		if(mBuffIn[i]==0)
    		{
    			nLen=i-offset;
    			break;
    		}
    	}
    	String s;
    	if(nLen>0)
    	{
	        ByteBuffer bb = ByteBuffer.wrap(mBuffIn, offset, nLen);
	        s=mCharUTF8.decode(bb).toString();
    	}else{
    		s="";
    	}
    	
    	return s;
    }
    /**
     * Same scan as _inString but decoded with mCharEUCKR; used for in-room text messages.
     */
    private final String _inStringRaw(int offset)
    {
    	int nLen=0;
    	for(int i=offset;i<mBuffIn.length;i++)
    	{
    		if(mBuffIn[i]==0)
    		{
    			nLen=i-offset;
    			break;
    		}
    	}
    	String s;
    	if(nLen>0)
    	{
	        ByteBuffer bb = ByteBuffer.wrap(mBuffIn, offset, nLen);
	        s=mCharEUCKR.decode(bb).toString();
    	}else{
    		s="";
    	}
    	
    	return s;
    }

    /**
     * Fixed layout: ID 0, GameID 8, NickName 20, PhoneNumber 52, Signature 74, Level 96, CashPoint
     * 100, GamePoint 104, Win, Loose and Tie from 112, four game data ints from 124, UserData from
     * 140. Each string is read up to its zero terminator inside its slot.
     */
    private final UserInfo _inUserInfo(int offset)
    {
    	UserInfo ui=new UserInfo();
        ui.UserID           =_inLong(offset);
        ui.GameID           =_inString(offset+8);
        ui.NickName         =_inString(offset+20);
        ui.PhoneNumber      =_inString(offset+52);
        ui.Signature        =_inString(offset+74);
        ui.Level            =_inInt(offset+96);    	    
        ui.CashPoint        =_inInt(offset+100);	 
        ui.GamePoint        =_inLong(offset+104);    	
        ui.Win              =_inInt(offset+112);    
        ui.Loose            =_inInt(offset+116);    
        ui.Tie              =_inInt(offset+120);    
        ui.GameData1        =_inInt(offset+124);    
        ui.GameData2        =_inInt(offset+128);    
        ui.GameData3        =_inInt(offset+132);    
        ui.GameData4        =_inInt(offset+136);    
        ui.UserData         =_inString(offset+140);
        return ui;
    }
    
    /**
     * 68-byte layout: ID 0, level 8, points 12, nickname 20, game data ints at 52 to 67. The lobby
     * room parser steps through entries 68 bytes apart.
     */
    private final UserSimpleInfo _inUserSimpleInfo(int offset)
    {
    	UserSimpleInfo ui=new UserSimpleInfo();
        ui.UserID   =_inLong(offset+0);
        ui.Level    =_inInt(offset+8);
        ui.GamePoint=_inLong(offset+12);
        ui.NickName =_inString(offset+20);
        ui.GameData1=_inInt(offset+52);    
        ui.GameData2=_inInt(offset+56);    
        ui.GameData3=_inInt(offset+60);    
        ui.GameData4=_inInt(offset+64);    
        return ui;
    }
    
    /**
     * Layout: port 0, max users 4, current users 8, name 12, IP 44. The server list places entries
     * 96 bytes apart.
     */
    private final ServerInfo _inServerInfo(int offset)
    {
    	ServerInfo si=new ServerInfo();
        si.nPort    =_inInt(offset+0);
        si.nMaxUser =_inInt(offset+4);
        si.nCurUser =_inInt(offset+8);
        si.strName  =_inString(offset+12);
        si.strIP    =_inString(offset+44);
        return si;
    }
    /**
     * Runs on the client thread once a whole payload has been unscrambled into mBuffIn. It
     * dispatches on job and then on command, and pairs that match no case are ignored. Any reply
     * it sends, such as a ping or the login packet, goes out from this thread.
     */
    private final void _onRead()throws IOException
    {
    	mTimeLastRec=System.currentTimeMillis();
    	switch(mHeaderRead.wJob)
    	{
    	case 0:
    		switch(mHeaderRead.wCommand)
    		{
    		case 0:
    			// A server ping is answered at once with a ping, which also updates mTimeLastSend.
    			_outSendPing();
    			break;
    		}
    		break;
    	case msJobLogin:
    		switch(mHeaderRead.wCommand)
    		{
	    	// The server opens with this command. The reply is a fixed 64-byte login packet: an
	    	// 8-byte zero, GameID at 8, private ID at 20 and serial at 42.
	    	case msCmdLoginConnect:
			  	_outLong(0,0l);
			  	_outString(8,mLoginGameID);
			  	_outString(20,mLoginPrivateID);
			  	_outString(42,mLoginSerial);
		        _outSend(msJobLogin,msCmdLoginIn,64);
        		break;
	        case msCmdLoginInResult:
	    		// A result code of 1 means success and the user record starts at offset 42;
	    		// otherwise a message string starts at offset 2. mConnected is set before the
	    		// callback, so listeners already see isConntected as true.
	    		if(_inShort(0)==1)
	    		{
	    			UserInfo ui=_inUserInfo(42);
	    			mConnected=true;
	    			mListener.onLoginSuccess(ui);
	    		}else{
	    			String strMessage=_inString(2);
	    			mListener.onLoginFail(strMessage);
	    		}
	    		
	            break;
	        case msCmdLoginServerList:
	        	// The count is at 0 and entries of 96 bytes start at 4, so the third server (i =
	        	// 2) sits at 4 + 192 = 196. A count of zero or less fires no callback.
	        	int nCount=_inInt(0);
	        	if(nCount>0)
	        	{
	        		ServerInfo[] si=new ServerInfo[nCount];
		        	for(int i=0;i<nCount;i++)
		        	{
		        		si[i]=_inServerInfo(4+96*i);
		        	}
		        	mListener.onLoginServerList(si);
	        	}
	        	break;
	        case msCmdLoginMoveServer:
	        	// The callback reconnects to this server; see onLoginMoveServer.
	        	ServerInfo si=_inServerInfo(0);
	        	mListener.onLoginMoveServer(si);
	        	break;
	        case msCmdLoginFrontMessage:
	        	// The first 4 bytes of this payload are skipped and the message starts at offset
	        	// 4.
	        	String message=_inString(4);
	        	mListener.onLoginFrontMessage(message);
	        	break;
    		}
    		break;
    	case msJobLobby:
    		int nRoomNumber;
    		String RoomName;
    		RoomInfo ri;
    		int nUserCount;
    		switch(mHeaderRead.wCommand)
    		{
    		case msCmdLobbyRoomFirst:
    			mListener.onRoomFirst();
    			break;
    		case msCmdLobbyRoomLast:
    			mListener.onRoomLast();
    			break;
    		// Three commands share one layout: room number 0, max users 4, level 8, name 12, user
    		// count 44, then 68-byte user entries from 48, so the second user starts at 48 + 68 =
    		// 116.
    		case msCmdLobbyRoomList:
    		case msCmdLobbyRoomNew:
    		case msCmdLobbyRoomUpdate:
    			ri=new RoomInfo();
    			
    			ri.nRoomNumber=_inInt(0);
    			ri.mMaxUser=_inInt(4);
    			ri.mLevel=_inInt(8);
    			ri.RoomName=_inString(12);
    			ri.listUser=new Vector<UserSimpleInfo>();
    			nUserCount=_inInt(44);
    			for(int i=0;i<nUserCount;i++)
    			{
    				int nPos=48+68*i;
    				ri.listUser.add(_inUserSimpleInfo(nPos));
    			}
    			
    			// The parsed room goes to the callback that matches the same command.
    			switch(mHeaderRead.wCommand)
    			{
    			case msCmdLobbyRoomList:
    				mListener.onRoomList(ri);
    				break;
    			case msCmdLobbyRoomNew:
    				mListener.onRoomNew(ri);
    				break;
    			case msCmdLobbyRoomUpdate:
    				mListener.onRoomUpdate(ri);
    				break;
    			}
    			
    			
    			break;
    		case msCmdLobbyUserIn:
    			// IDs in this packet are 4-byte ints, not the 8-byte IDs used in the user records.
    			int nUserID=_inInt(0);
    			nRoomNumber=_inInt(4);
    			mListener.onRoomUserIn(nUserID,nRoomNumber);
    			break;
    		case msCmdLobbyUserOut:
    			nUserID=_inInt(0);
    			nRoomNumber=_inInt(4);
    			mListener.onRoomUserOut(nUserID,nRoomNumber);
    			break;
    		}
    		break;
    	case msJobInRoom:
    		switch(mHeaderRead.wCommand)
    		{
    		case msCmdInRoomAll:
    			// Listeners get mBuffIn itself, and only its first nSize bytes belong to this
    			// packet. The next packet overwrites it, so a listener that keeps the data must
    			// copy it first.
    			mListener.onInRoomAll(mBuffIn,mHeaderRead.dwDataSize);
    			break;
    		case msCmdInRoomTo:
    			mListener.onInRoomTo(mBuffIn,mHeaderRead.dwDataSize);
    			break;
    		case msCmdInRoomTextAll:
    			// RoomName is reused here to hold the received text.
    			RoomName=_inStringRaw(0);
    			mListener.onInRoomTextAll(RoomName);
    			break;
    		case msCmdInRoomTextTo:
    			RoomName=_inStringRaw(0);
    			mListener.onInRoomTextTo(RoomName);
    			break;
    		// Same room header as in the lobby, but each user entry here is 48 bytes: ID int 0,
    		// level 4, points 8, nickname 16. The second user starts at 96, and the game data
    		// fields stay 0.
    		case msCmdInRoomEnter:
    			ri=new RoomInfo();
    			ri.nRoomNumber=_inInt(0);
    			ri.mMaxUser=_inInt(4);
    			ri.mLevel=_inInt(8);
    			ri.RoomName=_inString(12);
    			ri.listUser=new Vector<UserSimpleInfo>();
    			nUserCount=_inInt(44);
    			for(int i=0;i<nUserCount;i++)
    			{
    				UserSimpleInfo ui=new UserSimpleInfo();
    				int nPos=48+48*i;
    				// The ID is read from 4 bytes and widened into the long field.
    				ui.UserID=_inInt(nPos+0);
    				ui.Level=_inInt(nPos+4);
    				ui.GamePoint=_inLong(nPos+8);
    				ui.NickName=_inString(nPos+16);
    				ri.listUser.add(ui);
    			}
    			mListener.onInRoomEnter(ri);
    			break;
    		case msCmdInRoomExit:
    			mListener.onInRoomExit();
    			break;
    		case msCmdInRoomUserIn:
    			UserSimpleInfo ui=_inUserSimpleInfo(0);
    			mListener.onInRoomUserIn(ui);
    			break;
    		case msCmdInRoomUserOut:
    			ui=_inUserSimpleInfo(0);
    			mListener.onInRoomUserOut(ui);
    			break;
    		}
    		
    		break;
    	case msJobUser:
    		switch(mHeaderRead.wCommand)
    		{
    		case msCmdUserReqResult:
    			UserInfo ui=_inUserInfo(0);
    			mListener.onUserInfo(ui);
    			break;
    		case msCmdUserUpdated:
    	    	UserSimpleInfo uis=_inUserSimpleInfo(0);
    			mListener.onUserUpdated(uis);
    			break;
    		}
    		break;
    	}
    }




    /**
     * Clears mContinue before notifying, so _Loop stops at its next check or as soon as its
     * blocked read fails.
     */
    private final void _onError(Exception e,String message)
    {
    	mContinue=false;
    	mListener.onError(e, message);
    }
    
    /**
     * For each packet it reads exactly 16 header bytes, unscrambles them, checks the signature and
     * size, reads exactly dwDataSize payload bytes, unscrambles those and dispatches. The key
     * stream is used for the header first and then the payload, the same order _outSend scrambles
     * in.
     */
    private final void _Loop()
    {
    	try
    	{
    		while(mContinue)
    		{
		    	int nReadHead;
		    	nReadHead=0;
		    	while(nReadHead<16)
		    	{
		    		// A read can return fewer bytes than asked for, so the loop adds up counts
		    		// until the full header is in.
		    		nReadHead+=mStreamIn.read(mBuffHead, nReadHead, 16-nReadHead);
		    	}
		    	for(int i=0;i<nReadHead;i++)
		    	{
		    		mBuffHead[i]^=(byte)mRandomIn.IRandom(0,255);
		    	}
				mHeaderRead.fromData(mBuffHead);
		    	
	    		// A mismatch means either a different signature or a key stream that is out of
	    		// step; either way the session ends.
	    		if(mHeaderRead.dwSignature!=mSignature)
	        	{
	        		_onError(null,msErrorInvalidPacket+"-Signature");
	        		return;
	            }
	
	            // Rejects payloads that do not fit mBuffIn; exactly 4096 bytes is still accepted.
	            if(mHeaderRead.dwDataSize>mBuffIn.length)
	            {
	            	_onError(null,msErrorInvalidPacket+"-Data Length");
	            	return;
	            }

		    	int nReadData;
		    	nReadData=0;
		    	while(nReadData<mHeaderRead.dwDataSize)
		    	{
		    		nReadData+=mStreamIn.read(mBuffIn, nReadData, mHeaderRead.dwDataSize-nReadData);
		    	}
		    	// Only the bytes actually read are unscrambled, so the key stream advances by
		    	// exactly the payload size.
		    	for(int i=0;i<nReadData;i++)
		    	{
		    		mBuffIn[i]^=(byte)mRandomIn.IRandom(0,255);
		    	}
	
	            _onRead();
    		}
    	}catch(Exception e)
    	{
    		_onError(e,e.getMessage());
    	}finally
    	{
    		// Clearing mConnected here ends the polling in Close, whether the loop stopped cleanly
    		// or by an exception.
    		mConnected=false;
    		if(mTimer!=null)
    		{
    			mTimer.cancel();
    		}
    	}
    }
    /**
     * Closes any previous socket, opens a new blocking socket and rebuilds both key streams from
     * mRandomSeed, so each connection starts both streams at the first key byte. mConnected goes
     * back to false until a new login result arrives. If anything fails, _onError clears
     * mContinue, so _Loop does not run.
     */
    private final void _Connect(String ip,int port)
    {
    	try
    	{
    		mServerIP=ip;
    		mServerPort=port;
	    	if(msDebug)mLog.onLog("Connecting To Server :"+ip+" "+port);
	    	if(mSocket!=null)
	    	{
	    		if(mSocket.isConnected())
	    		{
	    			mSocket.close();
	    		}
	    		mSocket=null;
	    	}
	    	mSocket=new Socket(mServerIP, mServerPort);
	    	mSocket.setKeepAlive(true);
	    	mRandomOut=new _URandom(mRandomSeed);
	    	mRandomIn=new _URandom(mRandomSeed);
	    	mStreamIn=mSocket.getInputStream();
	    	mStreamOut=mSocket.getOutputStream();
	    	mContinue=true;
	    	mConnected=false;
	    	
    	}catch(Exception e)
    	{
    		_onError(e,e.getMessage());
    	}
    }
    
    
    
    /**
     * Deterministic generator that produces the XOR key bytes; both ends must be seeded alike and
     * must draw the same number of values.
     */
    private static final class _URandom
    {
    	private int m_nSeed;
    	
    	private final int _Random()
    	{
    		// The int multiply wraps on overflow, negative results are flipped to positive, and
    		// the modulus keeps each value in 0 to 32766.
    		m_nSeed = 8253729*m_nSeed + 2396403;
    	    if(m_nSeed<0){
    	    	m_nSeed*=-1;
    	    }
    		return m_nSeed % 32767;
    	}
    	
        public _URandom(int seed)
		{
        	RandomInit(seed);
		}
    	
        public void RandomInit( int seed )
        {
            m_nSeed=seed;
        }
        /**
         * Joins two draws into one int and reduces it into [min, max]. Draws 1 and 2 give (1 <<
         * 16) | 2 = 65538, and 65538 % 256 = 2 for the range 0 to 255. The first draw is at most
         * 32766, so the combined value fits without going negative. An empty range returns -1.
         */
        public int IRandom(int min,int max)
        {
            int iRandom;
            int iinterval;

            iinterval=max-min+1;
            if(iinterval<=0) return (-1);

            iRandom=((int)_Random()<<16)|(int)_Random();
            iRandom%=iinterval;
            return min+iRandom;
        }
    }


    
    
    
    /**
     * 16-byte big-endian header: signature at 0 to 3, job at 4 to 5, command at 6 to 7, payload
     * size at 8 to 11, reserved at 12 to 15.
     */
    private static final class _PACKETHEADER
    {
        public int     dwSignature;
        public short     wJob;
        public short     wCommand;
        public int     dwDataSize;
        public int     dwReserved;
        
        /**
         * Each byte is masked with 0xff before shifting, so bytes of 0x80 or more do not
         * sign-extend into the upper bits.
         */
        public final void fromData(byte[] buff)
        {
                        this.dwSignature    =((buff[0]&0xff)<<24)
        				|((buff[1]&0xff)<<16)
        				|((buff[2]&0xff)<< 8)
        				|((buff[3]&0xff));        
                        
                                                                                
                        this.wJob=(short)(((((short)buff[4])&0xff)<<8)
        		|(((short)buff[5])&0xff));                        
          
                            
                                                            
                        this.wCommand=(short)((((short)buff[6]&0xff)<<8)
        		|((short)buff[7]&0xff));    
                            
        
                            
                            
                            this.dwDataSize    =((buff[8]&0xFF)<<24)
        				|((buff[9]&0xFF)<<16)
        				|((buff[10]&0xFF)<< 8)
        				|(buff[11]&0xFF);    
                                                            
                            
                            this.dwReserved    =((buff[12]&0xFF)<<24)
        				|((buff[13]&0xFF)<<16)
        				|((buff[14]&0xFF)<< 8)
        				|(buff[15]&0xFF);    
        }
        
        /**
         * Writes bytes 0 to 11 only; dwReserved is not serialized, and bytes 12 to 15 of buff are
         * left as they were.
         */
        public final void toData(byte[] buff)
        {
        	buff[0]=(byte)(((int)(dwSignature) & ~0xFFFFFF) >>> 24);
        	buff[1]=(byte)(((int)(dwSignature) & 0xFF0000) >>> 16);
        	buff[2]=(byte)(((int)(dwSignature) & 0xFF00) >>> 8);
        	buff[3]=(byte)(((int)(dwSignature) & 0xFF) >>> 0);
        	
        	buff[4]=(byte)(((int)(wJob) & 0xFF00) >>> 8);
        	buff[5]=(byte)( (int)(wJob) & 0xFF);
    
        	buff[6]=(byte)(((int)(wCommand) & 0xFF00) >>> 8);
        	buff[7]=(byte)( (int)(wCommand) & 0xFF);
        	
        	buff[8]=(byte)(((int)(dwDataSize) & ~0xFFFFFF) >>> 24);
        	buff[9]=(byte)(((int)(dwDataSize) & 0xFF0000) >>> 16);
        	buff[10]=(byte)(((int)(dwDataSize) & 0xFF00) >>> 8);
        	buff[11]=(byte)(((int)(dwDataSize) & 0xFF) >>> 0);
        }
    }

	/**
	 * Body of the client thread. The finally block always runs, even after a failed connect: it
	 * clears mConnected, cancels mTimer if one exists, fires onEnd (which also closes the socket)
	 * and clears mThread.
	 */
	@Override
	public void run()
	{
        try
        {
        	if(mListener!=null)mListener.onStart();
        	_Connect(mServerIP,mServerPort);
        	_Loop();
        }catch(Exception e)
        {
        	_onError(e,e.getMessage());
        }finally
        {
    		mConnected=false;
        	if(mTimer!=null)
        	{
        		mTimer.cancel();
        	}
			mListener.onEnd();
			mThread=null;
        }
	}
	
}
