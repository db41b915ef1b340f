package com.cynetix.DSP;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * DSP라이브러리 소켓 클래스
 * 서버와 데이터 통신 처리를 담당
 */
public class DSPNet
{
	private static boolean isDebugMode = false;
	/**
	 * 버전(고정값)
	 */
	private static final String DSP_PACKET_VERSION = "DSP.01.00.01";
	/**
	 * 패킷 헤더길이(고정값)
	 */
	public static final int DSP_PACKET_HEADER_SIZE = 26;
	/**
	 * 패리티 비트(고정값)
	 */
	public static final byte DSP_PARITY_BIT = 0x17;
	/**
	 * 전송 데이터 최대길이(고정값)
	 */
	public static final int DATA_LENGTH = 1024;

	/*
	 * ######  DSP 관련 CONSTANT ############
	 */
	public static final byte DSP_SUCCESS = 0x00;
	public static final byte DSP_FAILED = 0x01;
	public static final byte DSP_ERR_SERVER = 0x02;
	public static final byte DSP_CIRCUIT = 0x03;
	public static final byte DSP_DELETE_RAGE_ERROR = 0x04;
	public static final byte DSP_NOT_FIND_FILE = 0x05;
	public static final byte DSP_STRUCT_ERROR = 0x06;
	public static final byte DSP_AUTH_SERVER_ERROR = 0x0A;

	public static final byte DSP_MAXCON_EXCESS = 0x0B;	//최대동시접속
	public static final byte DSP_LIMIT_OVER = 0x0C;

	public static final byte DSP_FORBIDEN_FILE = 0x0D;
	public static final byte DSP_UPLOAD_FILE_ERROR = 0x0E;

	public static final byte DSP_NET_DISCONNECTED = 0;
	public static final byte DSP_NET_CONNECTED = 1;
	public static final byte DSP_NET_CONNECTING = 2;

	public static final byte DSP_ERR_ALREADYCONNECTED = -1; /* 네트웍이 이미 연결 */
	public static final byte DSP_ERR_DISCONNECTED = -2; /* 네트워크 무접속 상태 */
	public static final byte DSP_ERR_CONNECT_FAIL = -3; /* 접속에 실패 */
	public static final byte DSP_ERR_SEND_FAIL = -4; /* 송신 실패 */
	public static final byte DSP_ERR_RECV_FAIL = -5; /* 수신 실패 */
	public static final byte DSP_ERR_NOTINIT = -6; /* Init 실패 */
	public static final byte DSP_ERR_ALREADYINIT = -7; /* 이미 Init상태 */
	public static final byte DSP_ERR_INVALIDPARITY = -8; /* 유효하지 않은 parity bit */
	public static final byte DSP_ERR_DOWNLOADING = -9; /* 다운로드 중 */
	public static final byte DSP_ERR_PARSE_FAIL = -10;
	public static final byte DSP_ERR_FILE_WIRTE_FAIL = -11;

	private static boolean active = false;
	private static boolean connect = false;

	/* 소켓 */
	private static Socket connection;
	private static OutputStream os;
	private static InputStream is;

	/* Res */
	private static Confirm cfm;	//Res Data 파싱 객체
	private static InitConfirm initCfm;
	private static DownloadConfirm downloadCfm;
	private static UploadableQueryConfirm uploadableCfm;
	private static DeleteConfirm deleteCrm;
	private static SaveFileListQueryConfirm savfileCfm;

	/* 기타 */
	private static boolean isInit = false;
	private static byte[] MCID; //MC ID(ASC,10)
	private static byte[] MDN; //전화번호(ASC,11)

	/*---------------------------------------------------------------------------------------------*/
	//메소드

	/**
	 * 서버 소켓 접속, 인증정보 초기화
	 * @param sInfo 서버정보 객체
	 * @param mcid MC ID
	 * @param mdn 전화번호
	 * @param debugMode 디버그 출력 여부
	 * @return 접속, 인증 결과
	 */
	public static InitConfirm dspConnect(ServerInfo sInfo, String mcid, String mdn, boolean debugMode)
	{
		MCID = mcid.getBytes();
		MDN = mdn.getBytes();

        isDebugMode = debugMode;

		return dspReconnect(sInfo);
	}

	/**
	 * 서버 재접속
	 * @param sInfo 서버 정보 객체
	 * @return 접속, 인증 결과
	 */
	public static InitConfirm dspReconnect(ServerInfo sInfo)
	{
		initCfm = null;
		initCfm = new InitConfirm();

		if (isDebugMode) System.out.println("[ DEBUG ] connect - 시작");

		active = true;

		//접속상태 확인
		if (connect)
		{
			active = false;
			initCfm.setResultCode(DSP_ERR_ALREADYCONNECTED);
			return initCfm;
		}

		try
		{
			//소켓 생성, 접속
			connection = new Socket();
			connection.connect(new InetSocketAddress(sInfo.getHostAddress(),sInfo.getPort()));
			is = connection.getInputStream();
			os = connection.getOutputStream();
		}
		catch (Exception ex)
		{
            if (isDebugMode) System.out.println("[ Exception ] dspConnect() " + ex);
			connect = false;
			initCfm.setResultCode(DSP_ERR_CONNECT_FAIL);
			return initCfm;
		}

		active = false;
		connect = true; //접속상태 변경

		if (isDebugMode) System.out.println("[ DEBUG ] connect - 완료");

		dspSendInit();

		if (initCfm.getResultCode() != DSP_SUCCESS)	//송신 실패
		{
			// ALREADYINIT keeps isInit true so the existing authentication stays valid; any other
			// send failure clears it.
			if (initCfm.getResultCode() != DSP_ERR_ALREADYINIT)
			{
				isInit = false;
			}
			return initCfm;
		}
		else	//송신 성공
		{
			byte[] buffer = dspReceive(initCfm);	//수신

			if (initCfm.getResultCode() != DSP_SUCCESS)	//수신 실패
			{
				isInit = false;
				return initCfm;
			}
			else	//수신 성공
			{
				initCfm.parse(buffer);	//파싱
				return initCfm;
			}
		}
	}

	/**
	 * 인증 재요청
	 * @return 인증 결과
	 */
	public static InitConfirm dspReAuth()
	{
		initCfm = null;
		initCfm = new InitConfirm();

		isInit = false;
		dspSendInit();

		if (initCfm.getResultCode() != DSP_SUCCESS)	//송신 실패
		{
			return initCfm;
		}
		else	//송신 성공
		{
			byte[] buffer = dspReceive(initCfm);	//수신

			if (initCfm.getResultCode() != DSP_SUCCESS)	//수신 실패
			{
				return initCfm;
			}
			else	//수신 성공
			{
				initCfm.parse(buffer);	//파싱
				return initCfm;
			}
		}
	}

	/**
	 * 서버 접속 해제
	 * @param allRelease 클래스 멤버변수 모두 해제여부
	 * @return 접속해제 결과(0:성공, 그외 실패)
	 */
	public static int dspClose(boolean allRelease)
	{
		int result = DSP_SUCCESS;

		active = true;

		if (!connect) //네트워크 연결 체크
		{
			active = false;
			return DSP_ERR_DISCONNECTED;
		}

		//소켓 해제
		try
		{
			// The nested try/finally blocks make sure the output stream and socket are still
			// closed and the state flags reset even if an earlier close throws.
			try
			{
				if (is != null)
				{
					is.close();
					is = null;
				}
			}
			catch(Exception ex)
			{
                if (isDebugMode) System.out.println("[ Exception ] gxgClose() - input stream " + ex);
			}
		}
		finally
		{
			try
			{
				try
				{
					if (os != null)
					{
						os.close();
						os = null;
					}
				}
				catch(Exception ex)
				{
	                if (isDebugMode) System.out.println("[ Exception ] gxgClose() - output stream " + ex);
				}
			}
			finally
			{
				try
				{
					if (connection != null)
					{
						connection.close();
						connection = null;
					}
				}
				catch (Exception ex)
				{
	                if (isDebugMode) System.out.println("[ Exception ] gxgClose() - connection " + ex);
				}
				finally
				{
					// These flags are reset even when a close throws, so after dspClose a new
					// dspReconnect is allowed.
					connect = false;
					active = false;
					isInit = false;
				}
			}
		}

		//멤버변수 해제
		if (allRelease)
		{
			cfm = null;
			initCfm = null;
			downloadCfm = null;
			uploadableCfm = null;
			deleteCrm = null;
			savfileCfm = null;
			MCID = null; //MC ID
			MDN = null; //전화번호
		}

		return result;
    }

	/**
	 * 서버에 초기화 송신
	 */
	private static void dspSendInit()
	{
		// isInit is set only after a successful send, so a second call without a reset reports
		// DSP_ERR_ALREADYINIT and sends nothing.
		if (!isInit) //재인증
		{
            if (isDebugMode) System.out.println("[ DEBUG ] dspSendInitPacket()");
			byte [] data = new byte[48];
            int data_length = data.length;
			for(int i = 0 ; i < data_length ; i++ ) data[i] = 0;

			int cp_index = 0;

			// 기본 패킷해더 삽입
			byte [] temp_buffer = dspMakePacketHeader("IPR", data_length - DSP_PACKET_HEADER_SIZE - 1);
			System.arraycopy(temp_buffer, 0, data, cp_index, temp_buffer.length);
			cp_index += DSP_PACKET_HEADER_SIZE;

			// MC 아이디 복사 (ASC, 10)
			System.arraycopy(MCID, 0, data, cp_index, MCID.length);
			cp_index += 10;

			// 전화번호 복사
			System.arraycopy(MDN, 0, data, cp_index, MDN.length);
			cp_index += 11;

			// PARITY BIT ('0x17')
			data[data_length-1] = DSP_PARITY_BIT;

			byte result = dspWrite(data);

			if (result != DSP_SUCCESS) initCfm.setResultCode(result);
			else
			{
				initCfm.setResultCode(DSP_SUCCESS);
				isInit = true;
			}
		}
		else //이미 인증받음
		{
			initCfm.setResultCode(DSP_ERR_ALREADYINIT);
		}
	}

	/*---------------------------------------------------------------------------------------------*/

	/**
	 * 서버에 업로드 가능여부 확인 요청
	 * @param ctx Context 객체
	 * @param upload_fileName 업로드 파일명
	 * @return 업로드 가능여부 확인 결과
	 * @throws IOException
	 */
	public static UploadableQueryConfirm dspUploadableQuery(Context ctx, String upload_fileName) throws IOException
	{
        if (isDebugMode) System.out.println("[ DEBUG ] upload_fileName : " +  upload_fileName);
		uploadableCfm = null;
		uploadableCfm = new UploadableQueryConfirm();
		FileUtil file = new FileUtil();
		ByteUtile bval = new ByteUtile();

		//form patcket alloc
		if (isInit) //인증상태 체크
		{
            if (isDebugMode) System.out.println("[ DEBUG ] dspUploadableQuery()");
			// Layout: 26-byte header, 1 name-length byte, name, 10-byte size, parity. For a
			// 5-character name: 27 + 5 + 10 + 1 = 43 bytes, length field 16.
			byte [] data = new byte[27 + upload_fileName.length() + 10 + 1];
			int data_length = data.length;
			//Packet data copy
			for( int i = 0 ; i < data.length ; i++ ) data[i] = 0;
			int cp_index = 0;

			// 기본 패킷해더 삽입
			byte [] temp_buffer = dspMakePacketHeader("PAR", data.length - DSP_PACKET_HEADER_SIZE - 1);
			System.arraycopy(temp_buffer, 0, data, cp_index, temp_buffer.length);
			cp_index += DSP_PACKET_HEADER_SIZE;

			// 파일명 길이 복사 (1, BIN)
			data[cp_index] = (byte)upload_fileName.length();
			cp_index += 1;

			// 파일명 복사 (ASC)
			System.arraycopy(upload_fileName.getBytes(), 0, data, cp_index, upload_fileName.length());
			cp_index += upload_fileName.length();

			//파일 길이 복사 (10,BIN)
			FileInputStream fi = ctx.openFileInput(upload_fileName);
			int data_length_c = file.getFileSize(fi);
			byte[] byte_size  = bval.make10byte(data_length_c);
			fi.close();
            if (isDebugMode) System.out.println("[ DEBUG 2] byte_size : " + new String(byte_size));
			System.arraycopy(byte_size, 0, data, cp_index, byte_size.length);
			cp_index += byte_size.length;

			// PARITY BIT ('0x17')
			data[data_length-1] = DSP_PARITY_BIT;

			byte result = dspWrite(data);

			if (result != DSP_SUCCESS )
			{
				uploadableCfm.setResultCode(result);
				return uploadableCfm;
			}

			//RES
			byte [] buffer = dspReceive(uploadableCfm);
			if (uploadableCfm.getResultCode() != DSP_SUCCESS )
			{
				return uploadableCfm;
			}

			uploadableCfm.parse(buffer);
			return uploadableCfm;
		}
		else //인증상태 아닐때
		{
			uploadableCfm.setResultCode(DSP_ERR_NOTINIT);
			return uploadableCfm;
		}
	}

	/**
	 * 서버에 파일 업로드 요청
	 * @param ctx Context 객체
	 * @param upload_fileName 업로드 파일명
	 * @return 파일 업로드 처리 결과
	 * @throws IOException
	 */
	public static Confirm dspFileUploadQuery(Context ctx, String upload_fileName) throws IOException
	{
		cfm = null;
		cfm = new Confirm();
		FileUtil file = new FileUtil();
		ByteUtile bval = new ByteUtile();
		if( isInit )
		{
            if (isDebugMode) System.out.println("[ DEBUG ] dspFileUploadQuery()");
			//Send Packet
			byte [] data = new byte[27 + upload_fileName.length() + 10];

			for( int i = 0 ; i < data.length ; i++ ) data[i] = 0;
			int cp_index=0;

			byte [] temp_buffer = dspMakePacketHeader("UPR", data.length - DSP_PACKET_HEADER_SIZE);

			System.arraycopy(temp_buffer, 0, data, cp_index, temp_buffer.length);
			cp_index += DSP_PACKET_HEADER_SIZE;

			// 파일명 길이 복사 (1, BIN)
			data[cp_index] = (byte)upload_fileName.length();
			cp_index += 1;
			//파일명 복사 (ASC)
			System.arraycopy(upload_fileName.getBytes(), 0, data, cp_index, upload_fileName.length());
			cp_index += upload_fileName.length();
			//파일 길이 복사 (10,BIN)
			FileInputStream fi = ctx.openFileInput(upload_fileName);

			int data_length = file.getFileSize(fi);
			byte[] byte_size  = bval.make10byte(data_length);
            if (isDebugMode) System.out.println("[ DEBUG 2] byte_size : " + new String(byte_size));
			System.arraycopy(byte_size, 0, data, cp_index, byte_size.length);
			cp_index += byte_size.length;

			byte result = dspWrite(data);

			if (result != DSP_SUCCESS )
			{
				cfm.setResultCode(result);
				return cfm;
			}

            int cnt = 0;
			// The file size is read again here from the same stream after the header was sent;
			// readFile must then return remain_length bytes for the chunk copies below.
			int remain_length = file.getFileSize(fi);
			int sended_length = 0;
			byte[] data_file = null;
			byte[] file_data = new byte[remain_length];
			file_data = file.readFile(fi, remain_length);
			fi.close();
            if (isDebugMode) System.out.println("[ DEBUG ] remain_length : " + remain_length);
			// 파일 데이터를 DATA_LENGTH 단위로 나누어 송신
			while(remain_length != 0 )
			{
				if( remain_length > DATA_LENGTH )
				{
                    cnt++;
					data_file = new byte[DATA_LENGTH];
                    if (isDebugMode) System.out.println("[ DEBUG ] cnt : " + cnt);
					System.arraycopy(file_data, sended_length, data_file, 0, data_file.length );
				}
				else
				{
                    cnt++;
					data_file = new byte[remain_length];
                    if (isDebugMode) System.out.println("[ DEBUG ] cnt : " + cnt);
					System.arraycopy(file_data, sended_length, data_file, 0, remain_length);
				}

				// Stream writes here are not wrapped, so an IOException reaches the caller instead
				// of becoming a result code, and active stays unchanged.
				os.write(data_file,0,data_file.length);
				os.flush();

				remain_length = remain_length - data_file.length;
				sended_length = sended_length + data_file.length;
				data_file = null;

                if (isDebugMode) System.out.println("[ DEBUG ] remain_length : " + remain_length);
                if (isDebugMode) System.out.println("[ DEBUG ] sended_length : " + sended_length);
            }
			file_data = null;

			byte[] patrity;
			patrity = new byte[1];
			patrity[0] = DSP_PARITY_BIT;
			os.write(patrity,0,patrity.length);
			os.flush();

			result = DSP_SUCCESS;
			if (result != DSP_SUCCESS )
			{
				cfm.setResultCode(result);
				return cfm;
			}

			//RES
			byte [] buffer = dspReceive(cfm);
			if (cfm.getResultCode() != DSP_SUCCESS )
			{
				return cfm;
			}
			cfm.parse(buffer);
			return cfm;
		}
		else
		{
			cfm.setResultCode(DSP_ERR_NOTINIT);
			return cfm;
    	}
	}

	/**
	 * 서버에 파일 업로드 요청
	 * @param fi 업로드 파일 스트림
	 * @param upload_fileName 업로드 파일명
	 * @return 파일 업로드 처리 결과
	 * @throws IOException
	 */
	public static Confirm dspFileUploadQuery(FileInputStream fi,String upload_fileName) throws IOException
	{
		cfm = null;
		cfm = new Confirm();
		FileUtil file = new FileUtil();
		ByteUtile bval = new ByteUtile();
		if( isInit )
		{
            if (isDebugMode) System.out.println("[ DEBUG ] dspFileUploadQuery()");
			byte [] data = new byte[27 + upload_fileName.length() + 10];

			for( int i = 0 ; i < data.length ; i++ ) data[i] = 0;
			int cp_index=0;

			byte [] temp_buffer = dspMakePacketHeader("UPR", data.length - DSP_PACKET_HEADER_SIZE);

			System.arraycopy(temp_buffer, 0, data, cp_index, temp_buffer.length);
			cp_index += DSP_PACKET_HEADER_SIZE;

			// 파일명 길이 복사 (1, BIN)
			data[cp_index] = (byte)upload_fileName.length();
			cp_index += 1;
			//파일명 복사 (ASC)
			System.arraycopy(upload_fileName.getBytes(), 0, data, cp_index, upload_fileName.length());
			cp_index += upload_fileName.length();
			//파일 길이 복사 (10,BIN)


			int data_length = file.getFileSize(fi);
			byte[] byte_size  = bval.make10byte(data_length);
            if (isDebugMode) System.out.println("[ DEBUG 2] byte_size : " + new String(byte_size));
			System.arraycopy(byte_size, 0, data, cp_index, byte_size.length);
			cp_index += byte_size.length;

			byte result = dspWrite(data);

			if (result != DSP_SUCCESS )
			{
				cfm.setResultCode(result);
				return cfm;
			}

            int cnt = 0;
			// The caller's stream is not closed here; its owner remains responsible for it.
			int remain_length = file.getFileSize(fi);
			int sended_length = 0;
			byte[] data_file = null;
			byte[] file_data = new byte[remain_length];
			file_data = file.readFile(fi, remain_length);
            if (isDebugMode) System.out.println("[ DEBUG ] remain_length : " + remain_length);
			// 파일 데이터를 DATA_LENGTH 단위로 나누어 송신
			while(remain_length != 0 )
			{
				if( remain_length > DATA_LENGTH )
				{
                    cnt++;
					data_file = new byte[DATA_LENGTH];
                    if (isDebugMode) System.out.println("[ DEBUG ] cnt : " + cnt);
					System.arraycopy(file_data, sended_length, data_file, 0, data_file.length );
				}
				else
				{
                    cnt++;
					data_file = new byte[remain_length];
                    if (isDebugMode) System.out.println("[ DEBUG ] cnt : " + cnt);
					System.arraycopy(file_data, sended_length, data_file, 0, remain_length);
				}

				os.write(data_file,0,data_file.length);
				os.flush();

				remain_length = remain_length - data_file.length;
				sended_length = sended_length + data_file.length;
				data_file = null;

                if (isDebugMode) System.out.println("[ DEBUG ] remain_length : " + remain_length);
                if (isDebugMode) System.out.println("[ DEBUG ] sended_length : " + sended_length);
            }
			file_data = null;

			byte[] patrity;
			patrity = new byte[1];
			patrity[0] = DSP_PARITY_BIT;
			os.write(patrity,0,patrity.length);
			os.flush();

			result = DSP_SUCCESS;
			if (result != DSP_SUCCESS )
			{
				cfm.setResultCode(result);
				return cfm;
			}

			//RES
			byte [] buffer = dspReceive(cfm);
			if (cfm.getResultCode() != DSP_SUCCESS )
			{
				return cfm;
			}
			cfm.parse(buffer);
			return cfm;
		}
		else
		{
			cfm.setResultCode(DSP_ERR_NOTINIT);
			return cfm;
    	}
	}

	/**
	 * 서버에 파일목록 조회 요청
	 * @return 파일목록 조회 처리 결과
	 * @throws IOException
	 */
	public static SaveFileListQueryConfirm dspSaveFileListQuery() throws IOException
	{
		savfileCfm = null;
		savfileCfm = new SaveFileListQueryConfirm();

		//form patcket alloc
		if (isInit) //인증상태 체크
		{
            if (isDebugMode) System.out.println("[ DEBUG ] dspSaveFileListQuery()");
			byte [] data = new byte[27];
			int data_length = data.length;
			//Packet data copy
			for( int i = 0 ; i < data.length ; i++ ) data[i] = 0;

			// 기본 패킷해더 삽입
			byte [] temp_buffer = dspMakePacketHeader("SLR", data.length - DSP_PACKET_HEADER_SIZE - 1);
			System.arraycopy(temp_buffer, 0, data, 0, temp_buffer.length);

			// PARITY BIT ('0x17')
			data[data_length-1] = DSP_PARITY_BIT;

			byte result = dspWrite(data);

			if (result != DSP_SUCCESS)
			{
				savfileCfm.setResultCode(result); //에러코드 셋팅
				return savfileCfm;
			}

			//Receive data
			byte [] buffer = dspReceive(savfileCfm);
			if (savfileCfm.getResultCode() != DSP_SUCCESS )
			{
				return savfileCfm;
			}

			savfileCfm.parse(buffer);
			return savfileCfm;
		}
		else
		{
			savfileCfm.setResultCode(DSP_ERR_NOTINIT);
			return savfileCfm;
		}
	}

	/** 서버에 파일 다운로드 요청
	 * @param ctx Context 객체
	 * @param fileName 파일명
	 * @return 파일 다운로드 요청 처리 결과
	 */
	public static DownloadConfirm dspDownloadQuery(Context ctx,String fileName)
	{
		downloadCfm = null;
		downloadCfm = new DownloadConfirm();

		//form patcket alloc
		if (isInit) //인증상태 체크
		{
			// Layout: header, one name-length byte at 26, the name from 27, then parity at the
			// end; the length field is name length plus one.
			byte [] data = new byte[27+fileName.length()+1];
			int data_length = data.length;
			//Packet data copy
			for( int i = 0 ; i < data.length ; i++ ) data[i] = 0;

			// 기본 패킷해더 삽입
			byte [] temp_buffer = dspMakePacketHeader("DNR", data.length - DSP_PACKET_HEADER_SIZE - 1);
			System.arraycopy(temp_buffer, 0, data, 0, temp_buffer.length);

			// 파일명 길이 복사 (1)
			data[26] = (byte)fileName.length();
			// 파일명 복사 (ASC)
			System.arraycopy(fileName.getBytes(), 0, data, 27, fileName.length());


			// PARITY BIT ('0x17')
			data[data_length-1] = DSP_PARITY_BIT;

			byte result = dspWrite(data);

			if (result != DSP_SUCCESS)
			{
				downloadCfm.setResultCode(result); //에러코드 셋팅
				return downloadCfm;
			}

			//Receive data
			byte [] buffer = dspDownReceive(downloadCfm);
			if (downloadCfm.getResultCode()!=DSP_SUCCESS )
			{
				return downloadCfm;
			}

			downloadCfm.parse(buffer);

			//datalength
			result = (byte) dspDownloadReceive(ctx,downloadCfm.getFilename(), downloadCfm.getDataCount());

			if (result < 0)
			{
				downloadCfm.setResultCode(DSP_ERR_FILE_WIRTE_FAIL);
			}
			return downloadCfm;
		}
		else
		{
			downloadCfm.setResultCode(DSP_ERR_NOTINIT);
			return downloadCfm;
		}
	}

	/** 서버에 파일 다운로드 요청
	 * @param fo 다운로드 파일 스트림
	 * @param fileName 파일명
	 * @return 파일 다운로드 요청 처리 결과
	 */
	public static DownloadConfirm dspDownloadQuery(FileOutputStream fo, String fileName)
	{
		downloadCfm = null;
		downloadCfm = new DownloadConfirm();

		//form patcket alloc
		if (isInit) //인증상태 체크
		{
			byte [] data = new byte[27+fileName.length()+1];
			int data_length = data.length;
			//Packet data copy
			for( int i = 0 ; i < data.length ; i++ ) data[i] = 0;

			// 기본 패킷해더 삽입
			byte [] temp_buffer = dspMakePacketHeader("DNR", data.length - DSP_PACKET_HEADER_SIZE - 1);
			System.arraycopy(temp_buffer, 0, data, 0, temp_buffer.length);

			// 파일명 길이 복사 (1)
			data[26] = (byte)fileName.length();
			// 파일명 복사 (ASC)
			System.arraycopy(fileName.getBytes(), 0, data, 27, fileName.length());


			// PARITY BIT ('0x17')
			data[data_length-1] = DSP_PARITY_BIT;

			byte result = dspWrite(data);

			if (result != DSP_SUCCESS)
			{
				downloadCfm.setResultCode(result); //에러코드 셋팅
				return downloadCfm;
			}

			//Receive data
			byte [] buffer = dspDownReceive(downloadCfm);
			if (downloadCfm.getResultCode()!=DSP_SUCCESS )
			{
				return downloadCfm;
			}

			downloadCfm.parse(buffer);

			//datalength
			result = (byte) dspDownloadReceive(fo,downloadCfm.getDataCount());

			if (result < 0)
			{
				downloadCfm.setResultCode(DSP_ERR_FILE_WIRTE_FAIL);
			}
			return downloadCfm;
		}
		else
		{
			downloadCfm.setResultCode(DSP_ERR_NOTINIT);
			return downloadCfm;
		}
	}

	/** 서버 저장파일 삭제 요청
	 * @param fileName 삭제 대상 파일명
	 * @return 파일 삭제 요청 처리 결과
	 */
	public static DeleteConfirm dspDeleteQuery(String fileName)
	{
		deleteCrm = null;
		deleteCrm = new DeleteConfirm();

		if (isInit) //인증상태 체크
		{
			// Three fixed body bytes follow the header: delete method, target count, then name
			// length at 28; the name starts at 29.
			byte [] data = new byte[29+fileName.length()+1];
			int data_length = data.length;
			//Packet data copy
			for( int i = 0 ; i < data.length ; i++ ) data[i] = 0;

			// 기본 패킷해더 삽입
			byte [] temp_buffer = dspMakePacketHeader("DLR", data.length - DSP_PACKET_HEADER_SIZE - 1);
			System.arraycopy(temp_buffer, 0, data, 0, temp_buffer.length);

			// 삭제방법
			data[26] = 0x02;
			//대상 개수
			data[27] = 0x01;
			// 파일명 길이 복사 (1)
			data[28] = (byte)fileName.length();
			// 파일명 복사 (ASC)
			System.arraycopy(fileName.getBytes(), 0, data, 29, fileName.length());

			// PARITY BIT ('0x17')
			data[data_length-1] = DSP_PARITY_BIT;

			byte result = dspWrite(data);

			if (result != DSP_SUCCESS)
			{
				deleteCrm.setResultCode(result); //에러코드 셋팅
				return deleteCrm;
			}

			//Receive data
			byte [] buffer = dspReceive(deleteCrm);
			if (deleteCrm.getResultCode()!=DSP_SUCCESS )
			{
				return deleteCrm;
			}

			deleteCrm.parse(buffer);
			return deleteCrm;
		}
		else
		{
			deleteCrm.setResultCode(DSP_ERR_NOTINIT);
			return deleteCrm;
		}
	}

	/**
	 * 서버 저장파일 전체삭제 요청
	 * @return 파일 전체삭제 요청 처리 결과
	 */
	public static DeleteConfirm dspDeleteAllQuery()
	{
		deleteCrm = null;
		deleteCrm = new DeleteConfirm();

		if (isInit) //인증상태 체크
		{
			// Only the method byte follows the header, so the length field is 1.
			byte [] data = new byte[27+1];
			int data_length = data.length;
			//Packet data copy
			for( int i = 0 ; i < data.length ; i++ ) data[i] = 0;

			// 기본 패킷해더 삽입
			byte [] temp_buffer = dspMakePacketHeader("DLR", data.length - DSP_PACKET_HEADER_SIZE - 1);
			System.arraycopy(temp_buffer, 0, data, 0, temp_buffer.length);

			// 삭제방법
			data[26] = 0x01;

			// PARITY BIT ('0x17')
			data[data_length-1] = DSP_PARITY_BIT;

			byte result = dspWrite(data);

			if (result != DSP_SUCCESS)
			{
				deleteCrm.setResultCode(result); //에러코드 셋팅
				return deleteCrm;
			}

			//Receive data
			byte [] buffer = dspReceive(deleteCrm);
			if (deleteCrm.getResultCode()!=DSP_SUCCESS )
			{
				return deleteCrm;
			}

			deleteCrm.parse(buffer);
			return deleteCrm;
		}
		else
		{
			deleteCrm.setResultCode(DSP_ERR_NOTINIT);
			return deleteCrm;
		}
	}

	/**
	 * 서버에 완료 요청
	 * @return 완료 처리 결과
	 * @throws IOException
	 */
	public static Confirm dspFinishQuery() throws IOException
	{
		// This request does not check isInit before sending, but dspReceive still needs it, so
		// without authentication the reply is reported as DSP_ERR_NOTINIT after the request was
		// sent.
		cfm = null;
		cfm = new Confirm();

		if (isDebugMode) System.out.println("[ DEBUG ] dspFinishQuery()");

		//form patcket alloc
		byte [] data = new byte[27];
		int data_length = data.length;
		//Packet data copy
		for( int i = 0 ; i < data.length ; i++ ) data[i] = 0;

		byte [] temp_buffer = dspMakePacketHeader("FPR", data.length - DSP_PACKET_HEADER_SIZE - 1);
		System.arraycopy(temp_buffer, 0, data, 0, temp_buffer.length);

		data[data_length-1] = DSP_PARITY_BIT;

		byte result = dspWrite(data);

		if (result != DSP_SUCCESS)
		{
			cfm.setResultCode(result);
			return cfm;
		}

		byte [] buffer = dspReceive(cfm);

		if (cfm.getResultCode()!=DSP_SUCCESS)
		{
			return cfm;
		}
		cfm.parse(buffer);
		return  cfm;
	}

	/**
	 * 서버에 데이터 송신
	 * @param sendBuf 송신 패킷
	 * @return 송신 결과
	 */
	public static byte dspWrite(byte [] sendBuf)
	{
		byte result = 0x00;

		active = true;

		//접속상태 체크
		if (!connect)
		{
			active = false;
			return DSP_ERR_DISCONNECTED;
		}

		try
		{
			os.write(sendBuf, 0,sendBuf.length);
			os.flush();
		}
		catch (IOException ex)
		{
            if (isDebugMode) System.out.println("[ DEBUG ] dspWrite() " + ex);
			// On this path active stays true, because it returns before active is reset.
			return DSP_ERR_SEND_FAIL;
		}

		active = false;

		return result;
	}

	/**
	 * 서버 데이터 수신
	 * @param c 수신 데이터 파싱 객체
	 * @return 수신 패킷
	 */
	synchronized private static byte [] dspReceive(Confirm c)
	{
		int p;

		byte [] header = null;
		byte [] data = null;
		byte [] buffer = null;

		//인증상태 체크
		if (!isInit)
		{
		c.setResultCode(DSP_ERR_NOTINIT);
			return null;
		}

		try
		{
			p = 0;
			header = new byte[DSP_PACKET_HEADER_SIZE];

			//헤더 수신
			while (p < DSP_PACKET_HEADER_SIZE)
			{
				int byt = is.read(header, p, header.length - p);
				if (byt == -1)
				{
					break;
				}
				p += byt;
			}

            if (isDebugMode) System.out.println("[ DEBUG ] Header 받기 완료");

			// Parse datalength
			String datalength = new String(header, 16, 10).trim();

			if (datalength.length() <= 0)
			{
				c.setResultCode(DSP_ERR_RECV_FAIL);
			return null;
			}

			// The header's length field counts the body without the trailing parity byte, so one
			// is added; a field of "21" means 22 bytes are read, the last of which must be the
			// parity byte.
			int data_len = Integer.parseInt(datalength) + 1;
            if (isDebugMode) System.out.println("[ DEBUG ] Data 길이 : " + data_len);
			if (data_len <= 0)
			{
				c.setResultCode(DSP_ERR_RECV_FAIL);
				return null;
			}

			//데이터 수신
			data = dspReadData(data_len);
			p = data.length;

            if (isDebugMode)System.out.println("[ DEBUG ] 받은 데이터 양 : " + p);

			//패리티 비트 체크
			if (p < data_len || DSP_PARITY_BIT != data[data_len - 1])
			{
				c.setResultCode(DSP_ERR_INVALIDPARITY);
				return null;
			}
		}
		catch(Exception ex)
		{
            if (isDebugMode) System.out.println("[ Exception ] dspReceive() " + ex);
			c.setResultCode(DSP_ERR_RECV_FAIL);
			return null;
		}

		//최종 패킷 연결 - 헤더 + 데이터
		buffer = new byte[header.length + data.length];
		System.arraycopy(header, 0, buffer, 0, header.length);
		System.arraycopy(data, 0, buffer, header.length, data.length);

		header = null;
		data = null;

		if (c != null) c.setResultCode(DSP_SUCCESS);

		return buffer;
	}

	/**
	 * 서버 다운로드 응답 데이터 수신
	 * @param c 응답 데이터 파싱 객체
	 * @return 데이터
	 */
	synchronized private static byte [] dspDownReceive(Confirm c)
	{
		int p;

		byte [] header = null;
		byte [] data = null;
		byte [] buffer = null;

		if (!isInit)	//인증상태 체크
		{
			c.setResultCode(DSP_ERR_NOTINIT);
			return null;
		}

		try
		{
			p = 0;
			header = new byte[DSP_PACKET_HEADER_SIZE];

			while (p < DSP_PACKET_HEADER_SIZE)
			{
				int byt = is.read(header, p, header.length - p);

				if (byt == -1)
				{
					break;
				}
				p += byt;
			}
            if (isDebugMode) System.out.println("[ DEBUG ] Header 받기 완료");
			//패킷 데이터길이 파싱
			String datalength = new String(header, 16, 10).trim();

			if (datalength.length() <= 0)
			{
				c.setResultCode(DSP_ERR_RECV_FAIL);
			return null;
			}

			// Unlike dspReceive, no parity byte is added here: the download response body is
			// exactly the declared length, and the file bytes plus their own parity byte follow
			// separately through dspDownloadReceive.
			int data_len = Integer.parseInt(datalength);

            if (isDebugMode) System.out.println("[ DEBUG ] Data 길이 : " + data_len);
			// Zero is accepted here, unlike dspReceive where the added parity byte makes any valid
			// length at least one.
			if (data_len < 0)
			{
				c.setResultCode(DSP_ERR_RECV_FAIL);
				return null;
			}

			data = dspReadData(data_len);
			p = data.length;

            if (isDebugMode) System.out.println("[ DEBUG ] 받은 데이터 양 : " + p);

			if (p < data_len)
			{
				c.setResultCode(DSP_ERR_RECV_FAIL);
				return null;
			}
		}
		catch(Exception ex)
		{
            if (isDebugMode) System.out.println("[ Exception ] dspReceive() " + ex);
			c.setResultCode(DSP_ERR_RECV_FAIL);
			return null;
		}

		buffer = new byte[header.length + data.length];
		System.arraycopy(header, 0, buffer, 0, header.length);
		System.arraycopy(data, 0, buffer, header.length, data.length);

		header = null;
		data = null;

		if( c != null ) c.setResultCode(DSP_SUCCESS);

		return buffer;
	}

	/**
	 * 파일 다운로드
	 * @param ctx Context 객체
	 * @param file_name 다운로드 파일명
	 * @param file_length 다운로드 파일길이
	 * @return 파일 다운로드 처리 결과
	 */
	synchronized private static int dspDownloadReceive(Context ctx, String file_name, int file_length)
	{
        if (isDebugMode) System.out.println("[ DEBUG ] 파일 받기 시작 ");
		byte[] parity = null;
		parity = new byte[1];
		byte[] data = null;
		try
		{
			// If the stream ends early, data is shorter than file_length and the short content is
			// still written to the file.
			data = dspReadData(file_length);
            if (isDebugMode) System.out.println("[ DEBUG ] 파일 받기 완료");

			int  byt = 0;
			// Only the presence of this byte is checked, not that it equals DSP_PARITY_BIT; end of
			// stream here fails the download.
			byt = is.read(parity, 0, parity.length);

			if( byt != -1 )
			{
                if (isDebugMode) System.out.println("[ DEBUG ] parity :" + parity[0]);
			}
			else
			{
                if (isDebugMode) System.out.println("[ DEBUG ] 패리티비트 0x17 에러 ");
				return -1;
			}

            if (isDebugMode) System.out.println("[ DEBUG ] 파일 쓰기  시작 ");

			FileUtil file = new FileUtil();

			// MODE_PRIVATE replaces any existing app-private file of the same name.
			FileOutputStream fo = ctx.openFileOutput(file_name, Context.MODE_PRIVATE);

			file.writeFile(fo, data);

			fo.close();

            if (isDebugMode) System.out.println("[ DEBUG ] 파일 쓰기  완료");
			return 1;
		}
		catch(Exception ex)
		{
            if (isDebugMode) System.out.println("[ Exception ] dspDownloadReceive() " + ex);
		}
		return -1;
	}

	/**
	 * 파일 다운로드
	 * @param fo 다운로드 파일 스트림
	 * @param file_length 다운로드 파일길이
	 * @return 파일 다운로드 처리 결과
	 */
	synchronized private static int dspDownloadReceive(FileOutputStream fo,  int file_length)
	{
        if (isDebugMode) System.out.println("[ DEBUG ] 파일 받기 시작 ");
		byte[] parity = null;
		parity = new byte[1];
		byte[] data = null;
		try
		{
			data = dspReadData(file_length);
            if (isDebugMode) System.out.println("[ DEBUG ] 파일 받기 완료");

			int  byt = 0;
			byt = is.read(parity, 0, parity.length);

			if( byt != -1 )
			{
                if (isDebugMode) System.out.println("[ DEBUG ] parity :" + parity[0]);
			}
			else
			{
                if (isDebugMode) System.out.println("[ DEBUG ] 패리티비트 0x17 에러 ");
				return -1;
			}

            if (isDebugMode) System.out.println("[ DEBUG ] 파일 쓰기  시작 ");

			FileUtil file = new FileUtil();

			// The caller's stream is written but not closed here.
			file.writeFile(fo, data);

            if (isDebugMode) System.out.println("[ DEBUG ] 파일 쓰기  완료");
			return 1;
		}
		catch(Exception ex)
		{
            if (isDebugMode) System.out.println("[ Exception ] dspDownloadReceive() " + ex);
		}
		return -1;
	}

	/**
	 * 지정한 길이까지 데이터 수신 (수신된 양만큼만 버퍼 확장)
	 * @param length 수신할 데이터 길이
	 * @return 수신된 데이터
	 * @throws IOException
	 */
	private static byte[] dspReadData(int length) throws IOException
	{
		// A negative length would otherwise return an empty array and look like success.
		if (length < 0) throw new IOException("invalid length : " + length);
		// The output buffer starts at most DATA_LENGTH bytes and grows only with what actually
		// arrives, so a large declared length does not allocate up front.
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, DATA_LENGTH));
		byte[] chunk = new byte[DATA_LENGTH];
		int p = 0;
		// On end of stream the loop stops early and returns fewer than length bytes; callers
		// detect this by comparing the returned length.
		while (p < length)
		{
			int byt = is.read(chunk, 0, Math.min(chunk.length, length - p));
			if (byt == -1)
			{
				break;
			}
			out.write(chunk, 0, byt);
			p += byt;
		}
		return out.toByteArray();
	}

	/**
	 * 페킷 해더 생성
	 * @param packet_type 패킷 타입
	 * @param datalen 패킷길이
	 * @return 패킷 해더
	 */
	private static byte [] dspMakePacketHeader(String packet_type, int datalen)
	{
		//Header(26 Byte) alloc
		byte[] buf = new byte[DSP_PACKET_HEADER_SIZE];
		for( int i = 0 ; i < DSP_PACKET_HEADER_SIZE ; i++ )
		{
			buf[i] = 0x00;
		}

		// 버전 복사 (ASC, 12)
		byte[] ver = DSP_PACKET_VERSION.getBytes();
		// The version must be at least 12 bytes; exactly 12 are copied to bytes 0 to 11.
		System.arraycopy(ver, 0, buf, 0, 12);

		// 전문 종류 복사 (ASC, 3)
		byte[] type = packet_type.getBytes();
		// packet_type must be at least three bytes; only the first three are copied, to bytes 12
		// to 14.
		System.arraycopy(type, 0, buf, 12, 3);

		// 단말종류 복사 (ASC, 1, ANDROID)
		buf[15] = 'J';

		//패킷길이 복사(ASC, 10)
		byte data_len[] = String.valueOf(datalen).getBytes();
        // The length is written as decimal ASCII left-aligned in the 10-byte field and
        // zero-padded; a value of more than 10 digits would overrun the field.
        System.arraycopy(data_len, 0, buf, 16, data_len.length);

		return buf;
	}

	/**
	 * 서버 접속여부 반환
	 * @return 접속여부
	 */
	public static boolean isConnect()
    {
        return connect;
    }

	/**
	 * 서버 작업상태 반환
	 * @return 작업 여부
	 */
    public static boolean isActive()
    {
        return active;
	}

	/**
	 * 디버그 여부 반환
	 * @return 디버그 여부
	 */
    public static boolean isDebug()
    {
        return isDebugMode;
    }

	/**
	 * 결과 코드에 따른 에러 문구 반환
	 * @param result 결과 코드
	 * @return 에러 문구
	 */
	public static String getException(byte result)
	{
		String str = null;
		//에러 처리
		switch(result)
		{
			case DSP_ERR_ALREADYCONNECTED:
				str = "이미 연결되어있습니다.";
				break;
			case DSP_ERR_DISCONNECTED:
				str = "연결상태가 아닙니다.";
				break;
			case DSP_ERR_CONNECT_FAIL:
				str = "연결에 실패하였습니다.";
				break;
			case DSP_ERR_SEND_FAIL:
				str = "보내기를 실패하셨습니다.";
				break;
			case DSP_ERR_RECV_FAIL:
				str = "받기를 실패하였습니다.";
				break;
			case DSP_ERR_NOTINIT:
				str = "D/S로 부터 인증을 받지 못하였습니다.";
				break;
			case DSP_ERR_ALREADYINIT:
				str = "D/S로 부터 이미 인증을 받았습니다.";
				break;
			case DSP_ERR_INVALIDPARITY:
				str = "패킷의 패리티 비트 오류입니다.";
				break;
			case DSP_ERR_SERVER:
				str = "서버 내부 에러입니다.";
				break;
			case DSP_ERR_PARSE_FAIL:
				str = "패킷 분석 실패를 하였습니다.";
				break;
			case DSP_ERR_FILE_WIRTE_FAIL:
				str = "파일 쓰기 에러입니다.";
				break;
			case DSP_MAXCON_EXCESS:
				str = "서버에서 설정한 최대 동시 접속자를 초과하였습니다.";
				break;
		}

		return str;
	}
}
