/*
 * Wraps one named RecordStore, with every public method passing a type code to operate. operate
 * opens the store on first use, creating it if absent, then runs one RecordStore call: 0 count, 1
 * add, 2 delete record, 3 get, 4 set, 6 close, 7 close and delete the store.
 */
package game;

import javax.microedition.rms.RecordStore;

/**
 * Simple RMS access interface
 */
public class GameRms{
	private String recordName;
	
	private RecordStore recordStore;

    private int recordNum;// 纪录数量

	public GameRms(String recordName){
		this.recordName = recordName;
		// Code 99 matches no case, so construction only opens or creates the store.
		operate(0,null,0,0,99);
	}
	
	// 纪录组数
	public int getRecordNums(){
	    operate(0,null,0,0,0);
	    return recordNum;
	}
	
	// 增加数组
	public void addRecord(byte[] rec,int a,int b){
	    operate(0,rec,a,b,1);
	}

	// 消除组元
	public void removeRecord(int a){
	    operate(a,null,0,0,2);
	}
	
	// 设定计录
	public void setRecord(int a,byte[] rec, int c,int b){
		operate(a,rec,c,b,4);
	}

	// 获取记录
	public byte[] getRecord(int b){
	    return operate(b,null,0,0,3);
	}

	// 关闭RMS
	public void close(){
	    operate(0,null,0,0,6);
 	}

	// 删除RMS
	public void delete() {
	    operate(0,null,0,0,7);
	}
	
	private byte[] operate(int a,byte[] rec,int b,int c,int type){
	    try{
		    // 删除或关闭RMS
		    if(type==7||type==6){
		        // Nulling the field makes the next call reopen the store.
		        if(recordStore!=null){
		            recordStore.closeRecordStore();
		            recordStore=null;
		        }
		        if(type==7)RecordStore.deleteRecordStore(recordName);
			    return null;
		    }
		    // 打开RMS
		    if (recordStore == null)recordStore = RecordStore.openRecordStore(recordName, true);

			switch(type){
                case 0:recordNum=recordStore.getNumRecords();break;				                        
			    case 1:recordStore.addRecord(rec,b,c);break;
			    case 2:recordStore.deleteRecord(a);break;
			    case 3:return recordStore.getRecord(a);
			    case 4:recordStore.setRecord(a,rec,b,c);break;
			}
        } catch(Exception e) {}
		return null;
	}
}
